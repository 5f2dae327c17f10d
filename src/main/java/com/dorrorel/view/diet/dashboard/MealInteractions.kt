/*
 * Callbacks a meal row uses to report a tap or a delete request.
 */
package com.dorrorel.view.diet.dashboard

import com.dorrorel.domain.entity.diet.Meal

interface MealInteractions {

  fun onMealClicked(meal: Meal)

  fun onDeleteMeal(mealId: Int)
}
