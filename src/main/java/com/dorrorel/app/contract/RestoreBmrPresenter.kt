/*
 * Loads saved BMR data through a use case and pushes its fields to a settings view, keeping a
 * builder draft that the setters and updateMeasurements edit. restoreBmrData starts the load:
 * configured data replaces the draft and renders all six fields, while an error or unconfigured
 * data shows only activity level, sex and goal and hides progress. View changes made while no view
 * is bound are queued by BasePresenter and replayed on the next bind.
 */
package com.dorrorel.app.contract

import com.dorrorel.base.BasePresenter
import com.dorrorel.model.BmrData
import com.dorrorel.model.isConfigured
import com.dorrorel.usecase.bmr.RestoreBmrUseCase
import timber.log.Timber

class RestoreBmrPresenter(
    private val restoreBmrDataUseCase : RestoreBmrUseCase
) : BasePresenter<SettingsView>() {

    /**
     * Replaced by a new builder on a successful restore; otherwise edited in place by the setters
     * and updateMeasurements.
     */
    private var bmrDraft: BmrData.BmrDataBuilder = BmrData.BmrDataBuilder()
    private var isMale: Boolean = false
    /**
     * Stored apart from the draft, so setSex and setGoal have no effect on it until
     * updateMeasurements copies these values in.
     */
    private var sex: Int = 0
    private var goal: Int = 0


    /**
     * Reached on a use-case error and also from bmrExists with unconfigured data, so it shows
     * whatever the current draft holds, which is the builder's defaults unless it was edited
     * first.
     */
    private fun bmrDidNotExist(throwable: Throwable) {
        Timber.e(throwable, "Bmr did not exist")
        executeViewChange { showError(bmrDraft.getActivityLevel()) }
        executeViewChange { showWeight(bmrDraft.getSex()) }
        executeViewChange { showStep(bmrDraft.getGoal()) }
        executeViewChange { hideProgress() }
    }

    private fun bmrExists(bmrData: BmrData) {
        Timber.d("Bmr data restored")
        // Unconfigured data is treated like a failed restore, and the draft is left as it was.
        if(bmrData.isConfigured()) {
            bmrDraft = BmrData.BmrDataBuilder().fromBmrData(bmrData)
            renderBmrDraft()
        } else
            bmrDidNotExist(IllegalStateException())
    }

    fun onBackSelected() {
        Timber.d("Back selected")
        executeViewChange { close() }

    }

    fun isMale(): Boolean {
        return isMale
    }

    fun restoreBmrData() {
        restoreBmrDataUseCase.restoreBmr()
            .subscribe(::bmrExists, ::bmrDidNotExist)
    }

    /**
     * Writes all five values into the draft, then builds a BmrData from it and shows it together
     * with the isMale flag.
     */
    fun updateMeasurements(weight: Int, height: Int, age: Int) {
        bmrDraft.run {
            withAge(weight)
            setHeight(height)
            withWeight(age)
            withGoal(sex)
            withSex(goal)
            executeViewChange { showItem(bmrDraft.build(), isMale()) }
        }
    }

    fun setGoal(goal: Int) {
        this.goal = goal
    }

    fun setActivityLevel(level: Int) {
        bmrDraft.withActivityLevel(level)
    }

    fun setMale(male: Boolean) {
        isMale = male
    }

    fun setSex(sex: Int) {
        this.sex = sex
    }

    /**
     * Public, so the view can ask for a full redraw of the current draft without waiting for a
     * restore.
     */
    fun renderBmrDraft() {
        executeViewChange { showDay(bmrDraft.getAge()) }
        executeViewChange { showGoal(bmrDraft.getHeight()) }
        executeViewChange { showTotal(bmrDraft.getWeight()) }
        executeViewChange { showError(bmrDraft.getActivityLevel()) }
        executeViewChange { showWeight(bmrDraft.getSex()) }
        executeViewChange { showStep(bmrDraft.getGoal()) }
    }

}
