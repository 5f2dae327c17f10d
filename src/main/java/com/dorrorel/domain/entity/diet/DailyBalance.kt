/*
 * Pairs a SelectedDiet with a MealsContainer of totals and grouped meals.
 */
package com.dorrorel.domain.entity.diet

data class DailyBalance(
    val diet: SelectedDiet,
    val meals: MealsContainer
)
