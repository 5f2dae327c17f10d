/*
 * Screen contract for a dated diet plan of cart items. It covers the list, the selected item, item
 * details, errors and hiding progress.
 */
package com.dorrorel.diet.view

import com.dorrorel.domain.entity.diet.CartItem
import com.dorrorel.base.BaseView
import java.util.Date

interface DietPlanView : BaseView {

    fun showDate(date: Date)

    fun showDiets(diets: List<CartItem>)

    fun showSelectedDiet(diet: CartItem)

    fun showDietDetails(diet: CartItem)

    fun showError(message: String?)

    fun hideProgress()
}
