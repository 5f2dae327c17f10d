/*
 * Operations the meals presenter calls to render filter chips, the meal list, and loading and
 * error states, and to open the cart, the diet reset and add-to-diet.
 */
package com.dorrorel.diet.meals

import com.dorrorel.base.BaseView
import com.dorrorel.domain.entity.diet.Meal
import com.dorrorel.model.MealType
import java.util.Date

interface MealsView : BaseView {

    fun setKcalChip(range: Int?)

    fun setSelectedCategory(category: MealType?)

    fun addCategoryChip(category: MealType)

    fun showCart()

    fun showDietReset()

    fun showError(error: String?)

    fun showMeals(meals: List<Meal>)

    fun showAddToDiet(position: Int, date: Date, category: MealType)

    fun showLoading()

    fun hideLoading()
}
