/*
 * Holds a list of meals with its kcal total, keeping both an Int mealType and a MealType value.
 */
package com.dorrorel.domain.entity.diet

import com.dorrorel.model.MealType

data class MealsFromCategory(
    val totalKcal: Int,
    val mealType: Int,
    val mealTypeName: MealType,
    val meals: List<Meal>,
)
