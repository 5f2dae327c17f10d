/*
 * Describes one meal as read from JSON, mapping meal_type, calories and video_url to Kotlin names;
 * every property is non-null.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MealDTO(
    @Json(name = "id")
    val id: Int,
    @Json(name = "meal_type")
    val mealType: String,
    @Json(name = "calories")
    val calorie: CalorieDTO,
    @Json(name = "name")
    val name: String,
    @Json(name = "video_url")
    val videoUrl: String
)
