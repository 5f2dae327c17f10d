/*
 * Pairs an integer id with the recipes listed under the JSON key recipe.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecipeContainerDTO(
    @Json(name = "id")
    val id: Int,
    @Json(name = "recipe")
    val recipes: List<RecipeDTO>
)
