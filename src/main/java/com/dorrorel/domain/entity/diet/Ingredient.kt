/*
 * Holds an ingredient with weight and amount as Double values, plus a unit string.
 */
package com.dorrorel.domain.entity.diet

data class Ingredient(
    val id: Int,
    val ingredient: String,
    val weight: Double,
    val amount: Double,
    val unit: String,
)
