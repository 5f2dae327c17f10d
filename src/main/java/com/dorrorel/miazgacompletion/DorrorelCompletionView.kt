/*
 * Defines the screen callbacks that DorrorelCompletionPresenter calls: the initial state, loaded
 * calendar items, a nullable error message, and the end of the status check.
 */
package com.dorrorel.miazgacompletion

import com.dorrorel.base.BaseView
import com.dorrorel.domain.entity.diet.TrainingSummaryCalendarItem
import com.dorrorel.model.TrainingSummary
import java.util.Calendar

interface DorrorelCompletionView : BaseView {
    fun showNotCompleted(trainingPlan: TrainingSummary, currentDate: Calendar)
    fun showCompleted(trainingPlan: TrainingSummary, currentDate: Calendar)
    /**
     * The message is null when the error carried no parseable HTTP response.
     */
    fun showError(message: String?)
    fun showTrainings(trainings: List<TrainingSummaryCalendarItem>)
    fun onCheckFinished()
}
