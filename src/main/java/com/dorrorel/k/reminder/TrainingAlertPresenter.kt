/*
 * Runs the screen that creates or edits a training reminder. A TrainingAlertBuilder holds the
 * draft, and the view's time and enabled callbacks change it. onSaveClicked builds the alert and
 * passes it to the insert or update saver, chosen by editing. Callers must set trainingAlert,
 * editing and source before the first bind. Every save outcome hides loading and then navigates by
 * source. Rx subscriptions are added to the base presenter's disposables.
 */
package com.dorrorel.k.reminder

import com.dorrorel.model.ItemKind
import com.dorrorel.model.MyProfile
import com.dorrorel.model.TrainingAlert
import com.dorrorel.model.TrainingAlert.TrainingAlertBuilder
import com.dorrorel.model.isConfigured
import com.dorrorel.mapper.parseError
import com.dorrorel.f.f.restore2.RestoreKeysAndProfileUseCase
import com.dorrorel.training.sync.TrainingAlertCompletableSaver
import com.dorrorel.training.sync.TrainingAlertSaver
import com.dorrorel.base.BasePresenter
import com.dorrorel.utils.disposeOn
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import retrofit2.HttpException
import timber.log.Timber

class TrainingAlertPresenter (
    private val storeTrainingAlertUseCase: TrainingAlertSaver,
    private val updateTrainingAlertUseCase: TrainingAlertCompletableSaver,
    private val getUserProfileUseCase: RestoreKeysAndProfileUseCase
) : BasePresenter<TrainingAlertView>() {

    /**
     * The alert to edit. It is read only by initAlertBuilder at first bind, so assigning it
     * afterwards does not change the draft.
     */
    var trainingAlert: TrainingAlert? = null

    /**
     * True sends the draft to the update saver, false to the insert saver.
     */
    var editing = false

    /**
     * Mutable draft shared by every callback below. It is replaced only in initAlertBuilder.
     */
    private var alertBuilder = TrainingAlertBuilder()

    /**
     * Picks the navigation after a save, whether the save succeeded or failed.
     */
    var source: ItemKind = ItemKind.FEED


    /**
     * Seeds the draft once, then shows it.
     */
    override fun onFirstBind() {
        super<BasePresenter>.onFirstBind()
        initAlertBuilder()
        executeViewChange { it.showAlertBuilder(alertBuilder) }
    }

    /**
     * Keeps the existing builder, so unsaved edits survive a rebind.
     */
    override fun onRebind() {
        super<BasePresenter>.onRebind()
        executeViewChange { it.showAlertBuilder(alertBuilder) }
    }

    fun onBackSelected() {
        Timber.i("Back selected")
        executeViewChange { it.close() }
    }

    fun openTimePicker() {
        executeViewChange { it.showTimePickerDialog() }
    }

    fun openDaySelector() {
        executeViewChange { it.showDaySelectorScreen() }
    }

    fun openReminderSettings() {
        executeViewChange { it.showReminderSettingsScreen() }
    }

    fun onSaveClicked() {
        Timber.i("Save training plan selected")
        executeViewChange { it.showSaving() }
        if(editing) {
            updateExistingTrainingAlert()
        } else {
            saveNewTrainingAlert()
        }
    }

    /**
     * Only changes the draft. Nothing is persisted until onSaveClicked.
     */
    fun onTimeChanged(hour: Int, minutes: Int) {
        Timber.i("Time selection changed hour: $hour, minutes: $minutes")
        alertBuilder.setHour(hour)
        alertBuilder.setMinutes(minutes)
    }

    private fun saveNewTrainingAlert() {
        // This saver emits the stored alert, and that emitted alert is what the view shows on
        // success.
        storeTrainingAlertUseCase.saveTrainingAlert(alertBuilder.build())
            .subscribe(Consumer {
                trainingAlertStoredSuccessfully(it)
            }, Consumer {
                trainingAlertStoreError(it)
            })
            .disposeOn(disposables)
    }

    private fun trainingAlertStoreError(throwable: Throwable) {
        Timber.d("Training Alert store error")
        // Only HttpException responses are parsed, so any other failure reaches showError with a
        // null message.
        val apiError = (throwable as? HttpException)?.response()?.parseError()

        executeViewChange { it.hideLoading() }
        executeViewChange { it.showError(apiError?.message) }
        // Navigation still happens after a failure, the same as after a success.
        navigateAfterSave()

        throwable.printStackTrace()
    }

    private fun trainingAlertStoredSuccessfully(trainingAlert: TrainingAlert) {
        Timber.d("Training Alert stored")
        executeViewChange { it.showTrainingAlert(trainingAlert) }
        executeViewChange { it.hideLoading() }
        navigateAfterSave()
    }

    private fun trainingAlertUpdateError(throwable: Throwable) {
        Timber.d("Training Alert store error")
        // Same handling as trainingAlertStoreError, but for the update path.
        val apiError = (throwable as? HttpException)?.response()?.parseError()

        executeViewChange { it.hideLoading() }
        executeViewChange { it.showError(apiError?.message) }
        navigateAfterSave()

        throwable.printStackTrace()
    }

    private fun trainingAlertUpdatedSuccessfully() {
        Timber.d("Training Alert stored")
        // The completable saver emits no alert, so the view gets a fresh build of the current
        // draft.
        executeViewChange { it.showTrainingAlert(alertBuilder.build()) }
        executeViewChange { it.hideLoading() }
        navigateAfterSave()
    }

    private fun updateExistingTrainingAlert() {
        updateTrainingAlertUseCase.saveTrainingAlert(alertBuilder.build())
            .subscribe(Action {
                trainingAlertUpdatedSuccessfully()
            }, Consumer {
                trainingAlertUpdateError(it)
            })
            .disposeOn(disposables)
    }

    private fun initAlertBuilder() {
        // The !! relies on isConfigured() being true only for a non-null alert. Otherwise a blank
        // builder is used.
        alertBuilder = if(trainingAlert.isConfigured()) {
            TrainingAlertBuilder()
                .fromAlert(trainingAlert!!)
        } else {
            TrainingAlertBuilder()
        }
    }

    fun onEnabledChanged(enabled: Boolean) {
        alertBuilder.setEnabled(enabled)
    }

    /**
     * Reached only through navigateAfterSave when source is FEED. Errors are logged and nothing
     * else happens.
     */
    private fun fetchUserProfile() {
        Timber.i("Trying to fetch user profile")
        getUserProfileUseCase.restoreKeysAndProfile()
            .subscribe(Consumer {
                fetchUserProfileSuccess(it)
            }, Consumer {
                fetchUserProfileError(it)
            }).addTo(disposables)
    }

    private fun fetchUserProfileError(throwable: Throwable) {
        Timber.e(throwable, "Failed to fetch user profile")
    }

    private fun fetchUserProfileSuccess(userProfile: MyProfile) {
        // An unsynced profile is shown, while a synced one leads to showNoAlert.
        if (!userProfile.isSynced) {
            executeViewChange { it.showUserProfile(userProfile) }
        } else {
            executeViewChange { it.showNoAlert() }
        }
    }

    private fun navigateAfterSave() {
        // FEED defers the choice of screen to the profile fetch, and PLAN goes straight to the
        // plan screen.
        when(source) {
            ItemKind.FEED -> fetchUserProfile()
            ItemKind.PLAN -> executeViewChange { it.showPlanScreen() }
        }
    }
}
