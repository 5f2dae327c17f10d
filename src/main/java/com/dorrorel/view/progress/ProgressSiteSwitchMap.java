/*
 * Holds two identical branch-number tables for measurement sites, and any constant other than the
 * three named reads 0.
 */
package com.dorrorel.view.progress;

import com.dorrorel.k.feeds.MeasurementType;

/** Miejsce pomiaru na numery gałęzi wyboru. */
public final class ProgressSiteSwitchMap {
  /**
   * Keyed by k.feeds.MeasurementType: BELLY 1, HIPS 2, THIHG 3.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[MeasurementType.values().length];
  /**
   * Assigned in the static block after the first table is filled, using the same three constants,
   * so BELLY maps to 1 in each table.
   */
  public static final int[] $EnumSwitchMapping$1;

  static {
    MeasurementType belly = MeasurementType.BELLY;
    $EnumSwitchMapping$0[belly.ordinal()] = 1;
    MeasurementType hips = MeasurementType.HIPS;
    $EnumSwitchMapping$0[hips.ordinal()] = 2;
    MeasurementType thigh = MeasurementType.THIHG;
    $EnumSwitchMapping$0[thigh.ordinal()] = 3;
    // A separate array of the same length as the first.
    $EnumSwitchMapping$1 = new int[MeasurementType.values().length];
    $EnumSwitchMapping$1[belly.ordinal()] = 1;
    $EnumSwitchMapping$1[hips.ordinal()] = 2;
    $EnumSwitchMapping$1[thigh.ordinal()] = 3;
  }
}
