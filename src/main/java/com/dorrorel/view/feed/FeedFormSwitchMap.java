/*
 * Holds three identical tables from EntryMode ordinal to branch number: ONLY_NAME 1, FIRST 2, NEW
 * 3, EDIT 4, with any other mode reading 0.
 */
package com.dorrorel.view.feed;

import com.dorrorel.model.EntryMode;

/** Tryb formularza na numery gałęzi wyboru. */
public final class FeedFormSwitchMap {
  public static final int[] $EnumSwitchMapping$0 = new int[EntryMode.values().length];
  public static final int[] $EnumSwitchMapping$1;
  public static final int[] $EnumSwitchMapping$2;

  static {
    // ONLY_NAME takes 1 here, which moves FIRST to 2, NEW to 3 and EDIT to 4 compared with the
    // form mode tables that start at FIRST 1.
    EntryMode onlyName = EntryMode.ONLY_NAME;
    $EnumSwitchMapping$0[onlyName.ordinal()] = 1;
    EntryMode first = EntryMode.FIRST;
    $EnumSwitchMapping$0[first.ordinal()] = 2;
    EntryMode newForm = EntryMode.NEW;
    $EnumSwitchMapping$0[newForm.ordinal()] = 3;
    EntryMode edit = EntryMode.EDIT;
    $EnumSwitchMapping$0[edit.ordinal()] = 4;
    // Each later table is its own array, filled from the same local constants so the values match.
    $EnumSwitchMapping$1 = new int[EntryMode.values().length];
    $EnumSwitchMapping$1[onlyName.ordinal()] = 1;
    $EnumSwitchMapping$1[first.ordinal()] = 2;
    $EnumSwitchMapping$1[newForm.ordinal()] = 3;
    $EnumSwitchMapping$1[edit.ordinal()] = 4;
    // The third table holds the same four values.
    $EnumSwitchMapping$2 = new int[EntryMode.values().length];
    $EnumSwitchMapping$2[onlyName.ordinal()] = 1;
    $EnumSwitchMapping$2[first.ordinal()] = 2;
    $EnumSwitchMapping$2[newForm.ordinal()] = 3;
    $EnumSwitchMapping$2[edit.ordinal()] = 4;
  }
}
