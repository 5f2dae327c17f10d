/*
 * Screen operations that TrainingAlertPresenter drives: showing the draft builder, opening the
 * picker and sub-screens, loading and error states, and post-save destinations.
 */
package com.dorrorel.k.reminder

import com.dorrorel.model.MyProfile
import com.dorrorel.model.TrainingAlert
import com.dorrorel.model.TrainingAlert.TrainingAlertBuilder
import com.dorrorel.base.BaseView

interface TrainingAlertView : BaseView {

    fun showTrainingAlert(alert: TrainingAlert)

    fun showAlertBuilder(alertBuilder: TrainingAlertBuilder)

    fun showTimePickerDialog()

    fun close()

    fun showDaySelectorScreen()

    fun showReminderSettingsScreen()

    /**
     * Shown at the start of each save. hideLoading follows on every outcome.
     */
    fun showSaving()

    fun showError(message: String?)

    fun showUserProfile(userProfile: MyProfile)

    fun showNoAlert()

    fun showPlanScreen()

    fun hideLoading()
}
