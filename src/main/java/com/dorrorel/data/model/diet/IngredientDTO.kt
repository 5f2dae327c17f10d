/*
 * Holds one ingredient row under Moshi JSON key names; only id may be null, and every other
 * property is required.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IngredientDTO(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "ingredient")
    val ingredient: String,
    @Json(name = "weight")
    val weight: Double,
    @Json(name = "amount")
    val amount: Double,
    @Json(name = "unit")
    val unit: String
)
