package com.dorrorel.feed.presenter;

import com.dorrorel.core.model.FormMode;

/** Tryb formularza na numery gałęzi wyboru. */
public final class FormModeSwitchMap {
  /**
   * Two tables with identical numbering. ONLY_NAME is not listed, so it reads 0 in both.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[FormMode.values().length];
  public static final int[] $EnumSwitchMapping$1;

  static {
    FormMode first = FormMode.FIRST;
    $EnumSwitchMapping$0[first.ordinal()] = 1;
    FormMode newForm = FormMode.NEW;
    $EnumSwitchMapping$0[newForm.ordinal()] = 2;
    FormMode edit = FormMode.EDIT;
    $EnumSwitchMapping$0[edit.ordinal()] = 3;
    // A separate array, so changing this table leaves the first one as it is.
    $EnumSwitchMapping$1 = new int[FormMode.values().length];
    $EnumSwitchMapping$1[first.ordinal()] = 1;
    $EnumSwitchMapping$1[newForm.ordinal()] = 2;
    $EnumSwitchMapping$1[edit.ordinal()] = 3;
  }
}
