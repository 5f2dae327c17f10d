/*
 * Loads the user's training alert and checks for a subscription, then drives EditPlanView from the
 * results. Each bind, first or later, starts both requests as Rx subscriptions kept in the
 * presenter's disposables. A successful restore stores the alert, pushes the enabled state and the
 * seven day checkboxes, then hides loading. A failed restore hides loading and either turns
 * editing off, for an HTTP 404, or shows a parsed error message. The stored alert and editable
 * flag are passed to the view only when edit is clicked.
 */
package com.dorrorel.trainingplan.edit

import com.dorrorel.model.TrainingAlert
import com.dorrorel.mapper.parseError
import com.dorrorel.f.f.payment.PurchasedCheck
import com.dorrorel.training.sync.TrainingAlertSingleRestorer
import com.dorrorel.base.BasePresenter
import com.dorrorel.utils.disposeOn
import retrofit2.HttpException
import timber.log.Timber

class EditPlanPresenter(
    private val restoreTrainingAlertUseCase: TrainingAlertSingleRestorer,
    private val hasSubscriptionUseCase: PurchasedCheck
) : BasePresenter<EditPlanView>() {

    /**
     * Null until a restore succeeds; onEditPlanClicked passes it unchanged, so the view can
     * receive null if edit is tapped before loading finishes or after a failure.
     */
    private var trainingAlert: TrainingAlert? = null
    /**
     * Starts true and is only ever set to false, on a 404; a later successful restore in this
     * class does not set it back.
     */
    private var editable = true

    private fun trainingPlanRestoredSuccessfully(trainingAlert: TrainingAlert) {
        Timber.d("trainingPlanRestoredSuccessfully")
        this.trainingAlert = trainingAlert
        showAlertState(trainingAlert.isEnabled)
        showSelectedDays(trainingAlert.days)
        executeViewChange { hideLoading() }
    }

    // Days are keyed 1..7; a missing day is shown as unchecked
    private fun showSelectedDays(selectedDays: Map<Int, Boolean>) {
        // Example: for days {1 to true, 3 to false}, day 1 is checked and days 2 to 7 are
        // unchecked; keys outside 1..7 are ignored.
        selectedDays[1]?.let { isSelected ->
            executeViewChange { setDay1Checked(isSelected) }
        } ?: executeViewChange { setDay1Checked(false) }

        selectedDays[2]?.let { isSelected ->
            executeViewChange { setDay2Checked(isSelected) }
        } ?: executeViewChange { setDay2Checked(false) }

        selectedDays[3]?.let { isSelected ->
            executeViewChange { setDay3Checked(isSelected) }
        } ?: executeViewChange { setDay3Checked(false) }

        selectedDays[4]?.let { isSelected ->
            executeViewChange { setDay4Checked(isSelected) }
        } ?: executeViewChange { setDay4Checked(false) }

        selectedDays[5]?.let { isSelected ->
            executeViewChange { setDay5Checked(isSelected) }
        } ?: executeViewChange { setDay5Checked(false) }

        selectedDays[6]?.let { isSelected ->
            executeViewChange { setDay6Checked(isSelected) }
        } ?: executeViewChange { setDay6Checked(false) }

        selectedDays[7]?.let { isSelected ->
            executeViewChange { setDay7Checked(isSelected) }
        } ?: executeViewChange { setDay7Checked(false) }
    }

    private fun showAlertState(isEnabled: Boolean) {
        if (isEnabled) {
            executeViewChange { showAlertOn() }
        } else {
            executeViewChange { showAlertOff() }
        }
    }

    private fun restoreTrainingAlert() {
        executeViewChange { showLoading() }
        val disposable = restoreTrainingAlertUseCase.restore()
            .subscribe(
                { trainingPlanRestoredSuccessfully(it) },
                { trainingPlanRestoreError(it) }
            )
        // Registering the subscription with disposables ties it to the presenter, as
        // checkSubscription does with add.
        disposable.disposeOn(disposables)
    }

    private fun trainingPlanRestoreError(throwable: Throwable) {
        Timber.e(throwable, "trainingPlanRestoreError")
        executeViewChange { hideLoading() }
        // A 404 shows no error message; it only disables editing for the next onEditPlanClicked.
        if (throwable is HttpException && throwable.code() == 404) {
            editable = false
        } else {
            // Errors that are not HttpException leave parsedError null, so showError is called
            // with a null message.
            val parsedError = (throwable as? HttpException)?.response()?.parseError()
            executeViewChange { showError(parsedError?.message) }
        }
    }

    override fun onFirstBind() {
        super.onFirstBind()
        restoreTrainingAlert()
        checkSubscription()
    }

    override fun onRebind() {
        super.onRebind()
        // Every rebind starts both requests again, and a new restore success overwrites
        // trainingAlert.
        restoreTrainingAlert()
        checkSubscription()
    }

    fun onBackClicked() {
        Timber.d("Back selected")
        executeViewChange { navigateBack() }
    }

    fun onEditPlanClicked() {
        Timber.d("Edit plan selected")
        executeViewChange { editPlan(trainingAlert, editable) }
    }

    private fun checkSubscription() {
        Timber.d("Trying to check if user have active subscription")
        disposables.add(
            hasSubscriptionUseCase.checkPurchased()
                .subscribe({ checkIfUserHasSubscription(it) }, { failedToCheckIfUserHasSubscription(it) })
        )
    }

    private fun checkIfUserHasSubscription(isActive: Boolean) {
        Timber.d("Success to check if subscription active with value: $isActive")
        // An active subscription makes no view call.
        if (!isActive) {
            executeViewChange { showNoSubscription() }
        }
    }
    private fun failedToCheckIfUserHasSubscription(throwable: Throwable) {
        // A failed check is only logged, so the view shows neither the notice nor an error.
        Timber.w(throwable, "Failed to check if user have active subscription")
    }
}
