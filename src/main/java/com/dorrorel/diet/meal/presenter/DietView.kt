/*
 * Screen contract that the diet presenter drives with the chosen date, nutrition totals,
 * per-category meal groups, errors and navigation requests.
 */
package com.dorrorel.diet.meal.presenter

import com.dorrorel.base.BaseView
import com.dorrorel.domain.entity.diet.MealsFromCategory
import com.dorrorel.model.MealType
import java.util.Date

interface DietView : BaseView {

    /**
     * limitCalories is the goal; the others are the day's totals.
     */
    fun showNutrition(limitCalories: Int, totalCalories: Int, totalProtein: Int, totalCarbs: Int, totalFat: Int, dietName: String)

    fun showCurrentDay(currentDay: Date)

    /**
     * The argument is null when the loaded day has no group of this category; the same holds for
     * the other four category methods.
     */
    fun showBreakfast(mealsFromCategory: MealsFromCategory?)

    fun showSecondBreakfast(mealsFromCategory: MealsFromCategory?)

    fun showLunch(mealsFromCategory: MealsFromCategory?)

    fun showSnack(mealsFromCategory: MealsFromCategory?)

    fun showDinner(mealsFromCategory: MealsFromCategory?)

    /**
     * dietName comes from the loaded day's diet type.
     */
    fun showMealPicker(mealCategory: MealType, currentDay: Date, dietName: String)

    /**
     * message is null when the failure carried no parsable HTTP error.
     */
    fun showError(message: String?)

    fun showCart()

    fun showDietReset()

    fun addMealToDiet(mealId: Int, currentDay: Date, mealCategory: MealType)
}
