/*
 * Callbacks a presenter drives on this screen: hiding progress, a BmrData item with a flag,
 * weight, goal, days, total, step index, an Int error and closing.
 */
package com.dorrorel.app.contract

import com.dorrorel.model.BmrData
import com.dorrorel.base.BaseView

interface SettingsView : BaseView {
    fun hideProgress()

    fun showItem(bmrData: BmrData, state: Boolean)

    fun showWeight(weight: Int)

    fun showGoal(goal: Int)

    fun showDay(days: Int)

    fun showTotal(total: Int)

    fun showStep(index: Int)

    fun showError(message: Int)

    fun close()
}
