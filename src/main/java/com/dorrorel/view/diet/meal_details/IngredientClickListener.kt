/*
 * Callback a row uses to report a tap, with the row's position and its ingredient.
 */
package com.dorrorel.view.diet.meal_details

import com.dorrorel.domain.entity.diet.Ingredient

interface IngredientClickListener {
    fun onIngredientClick(position: Int, ingredient: Ingredient)
}
