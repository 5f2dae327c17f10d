/*
 * Moshi model of a chosen diet: an id, a numeric diet type, a name, and a nested CaloriesGoalDTO
 * read from calories_goal.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelectedDietDTO(
    @Json(name = "id")
    val id: Int,
    @Json(name = "diet_type")
    val dietType: Int,
    @Json(name = "diet_name")
    val dietName: String,
    @Json(name = "calories_goal")
    val caloriesGoal: CaloriesGoalDTO,
)
