/*
 * Maps MealType ordinals to branch numbers in meal order: BREAKFAST 1, SECOND_BREAKFAST 2, LUNCH
 * 3, DINNER 4, SNACK 5; any other type reads 0.
 */
package com.dorrorel.repository;

import com.dorrorel.model.MealType;

/** Typ posiłku na numer gałęzi wyboru. */
public final class MealTypeSwitchMap {
  public static final int[] $EnumSwitchMapping$0 = new int[MealType.values().length];

  static {
    $EnumSwitchMapping$0[MealType.BREAKFAST.ordinal()] = 1;
    $EnumSwitchMapping$0[MealType.SECOND_BREAKFAST.ordinal()] = 2;
    $EnumSwitchMapping$0[MealType.LUNCH.ordinal()] = 3;
    $EnumSwitchMapping$0[MealType.DINNER.ordinal()] = 4;
    $EnumSwitchMapping$0[MealType.SNACK.ordinal()] = 5;
  }
}
