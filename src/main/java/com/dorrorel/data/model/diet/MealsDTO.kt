/*
 * Pairs an overall total_kcal calorie value with the per-category meal groups read from the meals
 * key.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MealsDTO(
    @Json(name = "total_kcal")
    val totalKcal: CalorieDTO,
    @Json(name = "meals")
    val meals: List<MealsFromCategoryDTO>
)
