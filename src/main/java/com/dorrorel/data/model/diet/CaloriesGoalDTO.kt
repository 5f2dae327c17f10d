/*
 * Pairs a calorie goal's id with its target amounts, parsed as a nested CalorieDTO.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CaloriesGoalDTO(
    @Json(name = "id")
    val id: Int,
    @Json(name = "calorie")
    val calorie: CalorieDTO
)
