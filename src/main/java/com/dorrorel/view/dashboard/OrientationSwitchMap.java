/*
 * Maps SpaceItemDecoration.Orientation ordinals to branch numbers: HORIZONTAL_LEFT_RIGHT 1,
 * VERTICAL 2, VERTICAL_TOP_BOTTOM 3.
 */
package com.dorrorel.view.dashboard;

/** Orientacja na numer gałęzi wyboru. */
public final class OrientationSwitchMap {
  /**
   * Any other orientation constant reads 0, which matches none of the numbered branches.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[SpaceItemDecoration.Orientation.values().length];

  static {
    $EnumSwitchMapping$0[SpaceItemDecoration.Orientation.HORIZONTAL_LEFT_RIGHT.ordinal()] = 1;
    $EnumSwitchMapping$0[SpaceItemDecoration.Orientation.VERTICAL.ordinal()] = 2;
    $EnumSwitchMapping$0[SpaceItemDecoration.Orientation.VERTICAL_TOP_BOTTOM.ordinal()] = 3;
  }
}
