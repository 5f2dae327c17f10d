/*
 * Holds two identical tables from MealType ordinal to branch number: BREAKFAST 1, LUNCH 2, DINNER
 * 3, SECOND_BREAKFAST 4, SNACK 5.
 */
package com.dorrorel.view.diet.meals_list;

import com.dorrorel.model.MealType;

/** Typ posiłku na numery gałęzi wyboru. */
public final class MealListSwitchMap {
  public static final int[] $EnumSwitchMapping$0 = new int[MealType.values().length];
  public static final int[] $EnumSwitchMapping$1;

  static {
    // Numbers follow the assignment order in this block, so SECOND_BREAKFAST gets 4 here but 2 in
    // MealTypeSwitchMap; a number means something only within its own table.
    MealType breakfast = MealType.BREAKFAST;
    $EnumSwitchMapping$0[breakfast.ordinal()] = 1;
    MealType lunch = MealType.LUNCH;
    $EnumSwitchMapping$0[lunch.ordinal()] = 2;
    MealType dinner = MealType.DINNER;
    $EnumSwitchMapping$0[dinner.ordinal()] = 3;
    MealType secondBreakfast = MealType.SECOND_BREAKFAST;
    $EnumSwitchMapping$0[secondBreakfast.ordinal()] = 4;
    MealType snack = MealType.SNACK;
    $EnumSwitchMapping$0[snack.ordinal()] = 5;
    // The second table is a fresh array filled with the same five values.
    $EnumSwitchMapping$1 = new int[MealType.values().length];
    $EnumSwitchMapping$1[breakfast.ordinal()] = 1;
    $EnumSwitchMapping$1[lunch.ordinal()] = 2;
    $EnumSwitchMapping$1[dinner.ordinal()] = 3;
    $EnumSwitchMapping$1[secondBreakfast.ordinal()] = 4;
    $EnumSwitchMapping$1[snack.ordinal()] = 5;
  }
}
