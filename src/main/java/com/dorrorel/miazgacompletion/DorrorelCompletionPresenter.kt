/*
 * Runs a completion screen for a training plan. On first bind it shows the completed or
 * not-completed state of trainingPlan with the presenter's date, then loads calendar items for the
 * view. Separately, checkIfDorrorelCompleted restores the current status, saves it when it is
 * done, and always reports onCheckFinished. Every subscription goes into disposables, and
 * trainingPlan must be set before the first bind.
 */
package com.dorrorel.miazgacompletion

import com.dorrorel.base.BasePresenter
import com.dorrorel.domain.entity.diet.CurrentDorrorelStatus
import com.dorrorel.domain.entity.diet.TrainingSummaryCalendarItem
import com.dorrorel.f.f.albums.SaveDorrorelStatusUseCase
import com.dorrorel.mapper.parseError
import com.dorrorel.model.TrainingSummary
import com.dorrorel.training.sync.RestoreDietListUseCase
import com.dorrorel.training.sync.RestoreDietPlan
import com.dorrorel.utils.disposeOn
import retrofit2.HttpException
import timber.log.Timber
import java.util.Calendar

class DorrorelCompletionPresenter constructor(
    private val getTrainingsInRowUseCase: RestoreDietListUseCase,
    private val checkIfDorrorelCompletedUseCase: RestoreDietPlan,
    private val notifyDorrorelCompletedUseCase: SaveDorrorelStatusUseCase
) : BasePresenter<DorrorelCompletionView>() {

    /**
     * Captured once when the presenter is built, so both show calls pass the construction time,
     * not the bind time.
     */
    private val currentDate = Calendar.getInstance()

    var trainingPlan: TrainingSummary? = null

    /**
     * Save failures are only logged; the view is never told, so the screen carries on as if the
     * save worked.
     */
    private fun notifyDorrorelDoneError(throwable: Throwable) {
        Timber.e(throwable, "Failed to notify dorrorel done")
    }

    private fun notifyDorrorelDoneSuccess() {
        Timber.d("Notified dorrorel done successfully")
    }

    private fun checkIfDorrorelCompletedError(throwable: Throwable) {
        Timber.e(throwable, "Failed to check if dorrorel completed")
        // The view still gets onCheckFinished on failure, so it sees the same signal as after a
        // successful check.
        executeViewChange { it.onCheckFinished() }
    }

    private fun checkIfDorrorelCompletedSuccess(dorrorelStatus: CurrentDorrorelStatus) {
        Timber.d("Check if dorrorel completed successfully $dorrorelStatus")

        // The save runs without waiting: onCheckFinished below fires as soon as the save is
        // subscribed, before it succeeds or fails.
        if (dorrorelStatus.isDorrorelDone) {
            notifyDorrorelDone(dorrorelStatus)
        }
        executeViewChange { it.onCheckFinished() }
    }

    private fun fetchTrainingsInRow() {
        getTrainingsInRowUseCase.restore()
            .subscribe(
                ::fetchTrainingsInRowSuccess,
                ::fetchTrainingsInRowError
            )
            .disposeOn(disposables)
    }

    private fun fetchTrainingsInRowError(throwable: Throwable) {
        Timber.e(throwable, "Failed to fetch trainings in row")
        // Only an HttpException with a response gets a parsed message; any other error, or a
        // missing response, makes showError receive null.
        val error = (throwable as? HttpException)?.response()?.let { response ->
            response.parseError()
        }
        executeViewChange { it.showError(error?.message) }
    }

    private fun fetchTrainingsInRowSuccess(calendarItems: List<TrainingSummaryCalendarItem>) {
        Timber.d("Trainings in row fetched successfully $calendarItems")
        executeViewChange { it.showTrainings(calendarItems) }
    }

    private fun notifyDorrorelDone(dorrorelStatus: CurrentDorrorelStatus) {
        notifyDorrorelCompletedUseCase.saveDorrorelStatus(dorrorelStatus)
            .subscribe(
                ::notifyDorrorelDoneSuccess,
                ::notifyDorrorelDoneError
            )
            .disposeOn(disposables)
    }

    fun checkIfDorrorelCompleted() {
        checkIfDorrorelCompletedUseCase.restore()
            .subscribe(
                ::checkIfDorrorelCompletedSuccess,
                ::checkIfDorrorelCompletedError
            )
            .disposeOn(disposables)
    }

    override fun onFirstBind() {
        super.onFirstBind()
        // A null trainingPlan throws NullPointerException here, so the owner must assign it before
        // binding.
        if (trainingPlan!!.isTrainingDone) {
            executeViewChange { it.showCompleted(trainingPlan!!, currentDate) }
        } else {
            executeViewChange { it.showNotCompleted(trainingPlan!!, currentDate) }
        }
        // Runs after the initial state is pushed, so the calendar items reach the view after the
        // completed or not-completed state.
        fetchTrainingsInRow()
    }

}
