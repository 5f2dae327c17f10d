package com.dorrorel.view.progress;

import com.dorrorel.presenter.measurement.MeasureSite;

/** Miejsce pomiaru na numery gałęzi wyboru. */
public final class ProgressSiteSwitchMap {
  /**
   * Keyed by presenter.measurement.MeasureSite, not the enum in k.feeds, so this map cannot stand
   * in for MeasureSiteSwitchMap.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[MeasureSite.values().length];
  public static final int[] $EnumSwitchMapping$1;

  static {
    MeasureSite belly = MeasureSite.BELLY;
    $EnumSwitchMapping$0[belly.ordinal()] = 1;
    MeasureSite hips = MeasureSite.HIPS;
    $EnumSwitchMapping$0[hips.ordinal()] = 2;
    MeasureSite thigh = MeasureSite.THIHG;
    $EnumSwitchMapping$0[thigh.ordinal()] = 3;
    // The same BELLY 1, HIPS 2, THIHG 3 numbering as the first table.
    $EnumSwitchMapping$1 = new int[MeasureSite.values().length];
    $EnumSwitchMapping$1[belly.ordinal()] = 1;
    $EnumSwitchMapping$1[hips.ordinal()] = 2;
    $EnumSwitchMapping$1[thigh.ordinal()] = 3;
  }
}
