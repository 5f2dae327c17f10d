/*
 * Screen callbacks the meal details presenter calls for loaded meals, add confirmations, an
 * optional error message, and cart or diet-reset navigation.
 */
package com.dorrorel.k.m.mealdetails

import com.dorrorel.domain.entity.diet.MealDetails
import com.dorrorel.base.BaseView
import java.util.Date

interface MealDetailsView : BaseView {

    fun showIngredientAdded(position: Int, ingredient: String, selectedDate: Date)

    fun showMeal(meal: MealDetails)

    fun showMealAdded()

    fun showError(message: String?)

    fun showIngredients(meal: MealDetails)

    fun showNoIngredients()

    fun showCart()

    fun showResetDiet()
}
