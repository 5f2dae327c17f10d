package com.dorrorel.mapper

import com.dorrorel.data.model.diet.CartItemDTO
import com.dorrorel.domain.entity.diet.CartItem

/**
 * The ingredient goes through toIngredient; the other fields are copied unchanged.
 */
fun CartItemDTO.toDomain(): CartItem {
    return CartItem(
        id = id,
        ingredient = ingredient.toDomain(),
        isBought = isBought,
        date = date,
    )
}
