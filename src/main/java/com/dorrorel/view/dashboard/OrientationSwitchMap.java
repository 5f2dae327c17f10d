package com.dorrorel.view.dashboard;

/** Orientacja na numer gałęzi wyboru. */
public final class OrientationSwitchMap {
  /**
   * VERTICAL and VERTICAL_TOP_BOTTOM get separate branches, 2 and 3. Unlisted orientations read 0.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[DashboardGradient.Orientation.values().length];

  static {
    $EnumSwitchMapping$0[DashboardGradient.Orientation.HORIZONTAL_LEFT_RIGHT.ordinal()] = 1;
    $EnumSwitchMapping$0[DashboardGradient.Orientation.VERTICAL.ordinal()] = 2;
    $EnumSwitchMapping$0[DashboardGradient.Orientation.VERTICAL_TOP_BOTTOM.ordinal()] = 3;
  }
}
