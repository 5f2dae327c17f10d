/*
 * Holds a meal's calorie amount and macronutrient counts; every field is nullable, so each may be
 * absent or null in the JSON.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalorieDTO(
    @Json(name = "amount")
    val amount: Int?,
    @Json(name = "protein")
    val protein: Int?,
    @Json(name = "carbs")
    val carbs: Int?,
    @Json(name = "fat")
    val fat: Int?
)
