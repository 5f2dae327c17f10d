/*
 * Callback a meals row uses to report the id of the tapped meal.
 */
package com.dorrorel.view.diet.meals_list

interface MealClickListener {

    fun onMealClick(mealId: Int)
}
