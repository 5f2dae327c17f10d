/*
 * Callbacks DietsPresenter uses to show diets, a successful selection, and errors.
 */
package com.dorrorel.diet.presenter

import com.dorrorel.domain.entity.diet.Diet
import com.dorrorel.base.BaseView

interface DietsView : BaseView {

    fun showError(message: String?)

    fun showDiets(diets: List<Diet>)

    fun showDietSelected()
}
