package com.dorrorel.comparefeed.presenter;

import com.dorrorel.core.model.PhotoSide;

/** Strona zdjęcia na numer gałęzi wyboru. */
public final class PhaseSwitchMap {
  /**
   * Same numbering as StageSwitchMap: F 1, B 2, S 3. Unlisted constants read 0.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[PhotoSide.values().length];

  static {
    $EnumSwitchMapping$0[PhotoSide.F.ordinal()] = 1;
    $EnumSwitchMapping$0[PhotoSide.B.ordinal()] = 2;
    $EnumSwitchMapping$0[PhotoSide.S.ordinal()] = 3;
  }
}
