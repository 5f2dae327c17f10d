/*
 * Table from PhotoAngle ordinal to branch number: F 1, B 2, S 3, and any other angle reads 0.
 */
package com.dorrorel.core.form;

import com.dorrorel.model.PhotoAngle;

/** Strona zdjęcia na numer gałęzi wyboru. */
public final class StageSwitchMap {
  /**
   * Filled once, in the static block, when the class is first initialized.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[PhotoAngle.values().length];

  static {
    $EnumSwitchMapping$0[PhotoAngle.F.ordinal()] = 1;
    $EnumSwitchMapping$0[PhotoAngle.B.ordinal()] = 2;
    $EnumSwitchMapping$0[PhotoAngle.S.ordinal()] = 3;
  }
}
