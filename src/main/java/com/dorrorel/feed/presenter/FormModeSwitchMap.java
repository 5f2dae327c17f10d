/*
 * Holds two identical tables from EntryMode ordinal to branch number: FIRST 1, NEW 2, EDIT 3, with
 * every other mode reading 0.
 */
package com.dorrorel.feed.presenter;

import com.dorrorel.model.EntryMode;

/** Tryb formularza na numery gałęzi wyboru. */
public final class FormModeSwitchMap {
  public static final int[] $EnumSwitchMapping$0 = new int[EntryMode.values().length];
  /**
   * Assigned in the static block after the first table is filled, using the same three constants,
   * so both tables give the same number for each mode.
   */
  public static final int[] $EnumSwitchMapping$1;

  static {
    EntryMode first = EntryMode.FIRST;
    $EnumSwitchMapping$0[first.ordinal()] = 1;
    EntryMode newForm = EntryMode.NEW;
    $EnumSwitchMapping$0[newForm.ordinal()] = 2;
    EntryMode edit = EntryMode.EDIT;
    $EnumSwitchMapping$0[edit.ordinal()] = 3;
    // The second table is a separate array, so writing to one leaves the other unchanged.
    $EnumSwitchMapping$1 = new int[EntryMode.values().length];
    $EnumSwitchMapping$1[first.ordinal()] = 1;
    $EnumSwitchMapping$1[newForm.ordinal()] = 2;
    $EnumSwitchMapping$1[edit.ordinal()] = 3;
  }
}
