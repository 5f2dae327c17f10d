package com.dorrorel.core.form;

import com.dorrorel.core.model.PhotoSide;

/** Strona zdjęcia na numer gałęzi wyboru. */
public final class StageSwitchMap {
  /**
   * F, B and S each get their own branch. Any other constant reads 0.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[PhotoSide.values().length];

  static {
    $EnumSwitchMapping$0[PhotoSide.F.ordinal()] = 1;
    $EnumSwitchMapping$0[PhotoSide.B.ordinal()] = 2;
    $EnumSwitchMapping$0[PhotoSide.S.ordinal()] = 3;
  }
}
