/*
 * Callbacks that push a count, progress, calories, protein and three current-versus-goal macro
 * pairs to the view, plus hiding loading, a nullable message and closing.
 */
package com.dorrorel.app.contract

import com.dorrorel.base.BaseView

interface SummaryView : BaseView {

    fun showCount(count: Int)

    fun showProgress(progress: Int)

    fun showCalories(calories: Int)

    fun showProtein(protein: Int)

    fun showMacros(proteinCurrent: Int, proteinGoal: Int, carbsCurrent: Int, carbsGoal: Int, fatCurrent: Int, fatGoal: Int)

    fun hideLoading()

    fun showMessage(message: String?)

    fun close()
}
