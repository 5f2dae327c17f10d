/*
 * Declares how TrainingDaysPresenter shows the day map and the weekly progress.
 */
package com.dorrorel.k.reminder

import com.dorrorel.base.BaseView

interface TrainingDaysView : BaseView {

    fun setProgress(current: Int, total: Int)

    fun showInProgress()

    fun showComplete()

    fun showDays(days: Map<Int, Boolean>)
}
