/*
 * Pairs an ingredient with a date; isBought is the only field that can change after creation.
 */
package com.dorrorel.domain.entity.diet

import java.util.Date

data class CartItem(
    val id: Int,
    val ingredient: Ingredient,
    var isBought: Boolean,
    val date: Date,
)
