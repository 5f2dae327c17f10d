/*
 * Holds one recipe step's text and its number; Moshi generates the JSON adapter for it.
 */
package com.dorrorel.domain.entity.diet

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Recipe(
    val text: String,
    val stepNumber: Int,
)
