/*
 * Holds one cart entry read from JSON. The generated adapter maps ingredient_detail to ingredient
 * and checked to isBought, and every field is required.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class CartItemDTO(
        @Json(name = "id")
        val id: Int,
        @Json(name = "ingredient_detail")
        val ingredient: IngredientDTO,
        @Json(name = "checked")
        val isBought: Boolean,
        @Json(name = "date")
        val date: Date,
)
