package com.dorrorel.k.feeds;

/** Miejsce pomiaru na numery gałęzi wyboru. */
public final class MeasureSiteSwitchMap {
  /**
   * Uses the MeasureSite from this package, not presenter.measurement. Both tables number BELLY 1,
   * HIPS 2, THIHG 3.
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
    $EnumSwitchMapping$1 = new int[MeasureSite.values().length];
    $EnumSwitchMapping$1[belly.ordinal()] = 1;
    $EnumSwitchMapping$1[hips.ordinal()] = 2;
    $EnumSwitchMapping$1[thigh.ordinal()] = 3;
  }
}
