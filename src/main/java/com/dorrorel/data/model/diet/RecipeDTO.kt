/*
 * Holds one recipe step for Moshi: an id, its text, and its position from JSON key step_number.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecipeDTO(
    @Json(name = "id")
    val id: Int,
    @Json(name = "text")
    val text: String,
    @Json(name = "step_number")
    val stepNumber: Int,
)
