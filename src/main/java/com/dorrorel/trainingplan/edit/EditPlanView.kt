/*
 * Declares the screen callbacks EditPlanPresenter drives: loading, errors, alert on or off, seven
 * day checkboxes, a no-subscription notice, back navigation and the hand-off to editing.
 */
package com.dorrorel.trainingplan.edit

import com.dorrorel.model.TrainingAlert
import com.dorrorel.base.BaseView

interface EditPlanView : BaseView {

    fun setDay5Checked(checked: Boolean)

    fun setDay6Checked(checked: Boolean)

    /**
     * trainingAlert is null until a restore succeeds; editable is false after a 404 restore.
     */
    fun editPlan(trainingAlert: TrainingAlert?, editable: Boolean)

    fun setDay3Checked(checked: Boolean)

    fun setDay7Checked(checked: Boolean)

    fun setDay4Checked(checked: Boolean)

    fun setDay1Checked(checked: Boolean)

    fun showAlertOn()

    fun navigateBack()

    fun showError(message: String?)

    fun showLoading()

    fun hideLoading()

    fun showNoSubscription()

    fun setDay2Checked(checked: Boolean)

    fun showAlertOff()
}
