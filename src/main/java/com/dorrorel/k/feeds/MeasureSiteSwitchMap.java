package com.dorrorel.k.feeds;

/** Miejsce pomiaru na numery gałęzi wyboru. */
public final class MeasureSiteSwitchMap {
  /**
   * Uses the MeasurementType from this package, not presenter.measurement. Both tables number BELLY 1,
   * HIPS 2, THIHG 3.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[MeasurementType.values().length];
  public static final int[] $EnumSwitchMapping$1;

  static {
    MeasurementType belly = MeasurementType.BELLY;
    $EnumSwitchMapping$0[belly.ordinal()] = 1;
    MeasurementType hips = MeasurementType.HIPS;
    $EnumSwitchMapping$0[hips.ordinal()] = 2;
    MeasurementType thigh = MeasurementType.THIHG;
    $EnumSwitchMapping$0[thigh.ordinal()] = 3;
    $EnumSwitchMapping$1 = new int[MeasurementType.values().length];
    $EnumSwitchMapping$1[belly.ordinal()] = 1;
    $EnumSwitchMapping$1[hips.ordinal()] = 2;
    $EnumSwitchMapping$1[thigh.ordinal()] = 3;
  }
}
