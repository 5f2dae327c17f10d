/*
 * Describes one added meal as parsed by Moshi: the JSON "id" key fills deleteId, "calories"
 * becomes a nested CalorieDTO, and every field is non-null.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddedMealDTO(
    @Json(name = "id")
    val deleteId: Int,
    @Json(name = "meal_id")
    val mealId: Int,
    @Json(name = "meal_type")
    val mealType: String,
    @Json(name = "calories")
    val calorie: CalorieDTO,
    @Json(name = "name")
    val name: String,
    @Json(name = "video_url")
    val videoUrl: String
)
