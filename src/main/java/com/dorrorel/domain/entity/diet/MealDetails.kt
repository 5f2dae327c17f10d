/*
 * Full meal data with recipe steps, ingredients, Calories and a video URL string; unlike Meal, it
 * is not Parcelable.
 */
package com.dorrorel.domain.entity.diet

import com.dorrorel.model.MealType

data class MealDetails(
    val id: Int,
    val dietType: String,
    val mealType: MealType,
    val recipe: List<Recipe>,
    val calories: Calories,
    val ingredients: List<Ingredient>,
    val name: String,
    val videoUrl: String,
)
