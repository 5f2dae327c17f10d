/*
 * One meal-type group: a numeric code, a name, a calorie total and its added meals, with all four
 * JSON keys required by the adapter.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MealsFromCategoryDTO(
    @Json(name = "total_kcal")
    val totalKcal: CalorieDTO,
    @Json(name = "meal_type")
    val mealType: Int,
    @Json(name = "meal_type_name")
    val mealTypeName: String,
    @Json(name = "meals")
    val meals: List<AddedMealDTO>,
)
