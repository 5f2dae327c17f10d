/*
 * Table from PhotoAngle ordinal to branch number: F 1, B 2, S 3.
 */
package com.dorrorel.view.camera.photocapture;

import com.dorrorel.model.PhotoAngle;

/** Strona zdjęcia na numer gałęzi wyboru. */
public final class CaptureStageSwitchMap {
  /**
   * One slot per constant, and anything not assigned below stays 0.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[PhotoAngle.values().length];

  static {
    $EnumSwitchMapping$0[PhotoAngle.F.ordinal()] = 1;
    $EnumSwitchMapping$0[PhotoAngle.B.ordinal()] = 2;
    $EnumSwitchMapping$0[PhotoAngle.S.ordinal()] = 3;
  }
}
