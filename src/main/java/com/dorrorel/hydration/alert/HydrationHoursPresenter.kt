/*
 * Edits a hydration alert's start hour, end hour and enabled flag in a mutable builder, and saves
 * the result through one of two use cases. On first bind it subscribes to the restore use case. A
 * restored alert replaces the draft, marks it as existing and redraws the view. A restore error
 * leaves the default builder in place. Hour picks and the toggle write into the draft. Save
 * chooses update when an alert was restored and store otherwise, and both paths end by hiding the
 * loading indicator and closing the view.
 */
package com.dorrorel.hydration.alert

import com.dorrorel.model.HydrationAlert
import com.dorrorel.mapper.parseError
import com.dorrorel.core.usecase.hydration.RestoreHydrationAlertUseCase
import com.dorrorel.core.usecase.hydration.HydrationAlertRestoreUseCase
import com.dorrorel.core.usecase.hydration.HydrationAlertStoreUseCase
import com.dorrorel.base.BasePresenter
import com.dorrorel.utils.disposeOn
import io.reactivex.functions.Action
import retrofit2.HttpException
import timber.log.Timber
import java.util.Calendar
import java.util.Locale

class HydrationHoursPresenter(
    private val storeHydrationAlertUseCase: HydrationAlertRestoreUseCase,
    private val restoreHydrationAlertUseCase: RestoreHydrationAlertUseCase,
    private val updateHydrationAlertUseCase: HydrationAlertStoreUseCase
) : BasePresenter<HydrationHoursView>() {

    /**
     * Set to true only when the restore emits an alert; save reads it to pick update over store.
     */
    private var alertExists = false
    /**
     * Every handler reads and writes this one builder. It is replaced by a new instance when an
     * alert is restored.
     */
    private var draft = HydrationAlert.HydrationAlertBuilder()

    override fun onFirstBind() {
        super.onFirstBind()
        restoreAlert()
        // This runs right after subscribing. If the restore emits synchronously, the view is drawn
        // from the restored draft; otherwise it is drawn from defaults and redrawn later by
        // hydrationAlertExisted.
        refreshView()
    }

    override fun onRebind() {
        super.onRebind()
        // Replays the draft through the selection handlers so a re-attached view shows the current
        // values without restoring again.
        onStartTimeSelected(draft.startHour)
        onEndTimeSelected(draft.endHour)
        refreshNotifications()
        executeViewChange { it.showTimes(draft.startHour, draft.endHour) }
    }

    fun onStartClockClicked() {
        Timber.d("Start clock selected")
        // The clock opens at the current hour in the default time zone, with minute 0.
        val calendar = Calendar.getInstance(Locale("en", "GB"))
        executeViewChange { it.showStartClock(calendar.get(Calendar.HOUR_OF_DAY), 0) }
    }

    fun onEndClockClicked() {
        Timber.d("End clock selected")
        val calendar = Calendar.getInstance(Locale("en", "GB"))
        executeViewChange { it.showEndClock(calendar.get(Calendar.HOUR_OF_DAY), 0) }
    }

    /**
     * Only the hour is kept in the draft, so the minute is always shown as 0.
     */
    fun onStartTimeSelected(utcHour: Int) {
        Timber.d("Start time selected: $utcHour")
        draft.startHour = utcHour
        executeViewChange {
            it.showStartTime(utcHour, 0)
            it.showTimes(draft.startHour, draft.endHour)
        }
    }

    fun onEndTimeSelected(utcHour: Int) {
        Timber.d("End time selected: $utcHour")
        draft.endHour = utcHour
        executeViewChange {
            it.showEndTime(utcHour, 0)
            it.showTimes(draft.startHour, draft.endHour)
        }
    }

    fun onNotificationsToggled(isEnabled: Boolean) {
        Timber.d("Hydration notifications enabled selected: $isEnabled")
        draft.isEnabled = isEnabled
    }

    fun onSaveClicked() {
        Timber.d("Save selected")
        when {
            // Equal hours give no span; for example, start 9 and end 9 shows showNothingChanged
            // and nothing is saved.
            draft.startHour != draft.endHour -> {
                if (alertExists) {
                    updateAlert()
                } else if (!alertExists) {
                    storeAlert()
                }
            }
            else -> executeViewChange { it.showNothingChanged() }
        }
    }

    fun closeView() {
        Timber.d("Close selected")
        executeViewChange { it.close() }
    }

    private fun restoreAlert() {
        val disposable = restoreHydrationAlertUseCase.restoreHydrationAlert()
            .subscribe(this::hydrationAlertExisted, this::hydrationAlertDidNotExist)
        disposable.disposeOn(disposables)
    }

    private fun storeAlert() {
        executeViewChange { it.showLoading() }
        val disposable = storeHydrationAlertUseCase.restoreAlert(draft.build())
            .subscribe(this::hydrationAlertStoredSuccessfully, this::hydrationAlertStoreError)
        disposable.disposeOn(disposables)
    }

    private fun updateAlert() {
        executeViewChange { it.showLoading() }
        val disposable = updateHydrationAlertUseCase.storeAlert(draft.build())
            .subscribe(Action { hydrationAlertStoredSuccessfully(draft.build()) }, this::hydrationAlertStoreError)
        disposable.disposeOn(disposables)
    }

    private fun refreshView() {
        onStartTimeSelected(draft.startHour)
        onEndTimeSelected(draft.endHour)
        refreshNotifications()
        executeViewChange { it.showTimes(draft.startHour, draft.endHour) }
    }

    private fun refreshNotifications() {
        executeViewChange { it.showNotificationsEnabled(draft.isEnabled) }
    }

    private fun hydrationAlertDidNotExist(throwable: Throwable) {
        Timber.d("Hydration alert did not exist $throwable")
        alertExists = false
    }

    private fun hydrationAlertExisted(hydrationAlert: HydrationAlert) {
        Timber.d("Hydration alert restored")
        // A new builder is seeded from the restored alert, and later edits go to this builder.
        draft = HydrationAlert.HydrationAlertBuilder().copyFrom(hydrationAlert)
        alertExists = true
        refreshView()
    }

    private fun hydrationAlertStoreError(throwable: Throwable) {
        Timber.i("Hydration Alert store error")
        closeView()
        throwable.printStackTrace()
        // The server's error body is parsed only for HTTP errors. Any other failure gives a null
        // message, which is passed to showError as null.
        val errorMessage = (throwable as? HttpException)?.response()?.parseError()
        executeViewChange { it.hideLoading() }
        executeViewChange { it.showError(errorMessage?.message) }
    }

    private fun hydrationAlertStoredSuccessfully(hydrationAlert: HydrationAlert) {
        Timber.i("Hydration Alert stored")
        // Loading is hidden before the stored alert is shown and the view is closed.
        executeViewChange { it.hideLoading() }
        executeViewChange { it.showStoredAlert(hydrationAlert) }
        closeView()
    }

}
