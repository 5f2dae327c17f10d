/*
 * Computes a basal metabolic rate, a daily energy total and a protein, carbs and fat split from a
 * BmrData builder when the view first binds, then shows them on a summary view. Only onFirstBind
 * reads bmrData, so setBmrData must be called before the first bind for it to count; without it
 * the builder's defaults are used. saveBmr reads resultMode when it runs: true stores a Calories
 * total through one use case, and false stores the built BmrData through the other. Both
 * subscriptions go into disposables, which BasePresenter clears when the presenter is cleared.
 */
package com.dorrorel.app.contract

import com.dorrorel.presenter.StringIds
import com.dorrorel.base.BasePresenter
import com.dorrorel.model.ApiError
import com.dorrorel.model.BmrData
import com.dorrorel.domain.entity.diet.Calories
import com.dorrorel.mapper.parseError
import com.dorrorel.usecase.bmr.RestoreAppKeysUseCase
import com.dorrorel.usecase.bmr.StoreBmrUseCase
import com.dorrorel.utils.disposeOn
import retrofit2.HttpException
import timber.log.Timber

class StoreBmrPresenter(
    private val storeBmrDataUseCase: StoreBmrUseCase,
    private val storeBmrResultUseCase : RestoreAppKeysUseCase
) : BasePresenter<SummaryView>() {

    private var bmrData: BmrData? = null
    private var resultMode: Boolean = false

    /**
     * Added to the energy total after the activity factor is applied; stays 0 unless applyGoal
     * matches 0 or 2.
     */
    private var goalOffset: Int = 0
    private var bmr: Int = 0
    private var tdee: Int = 0
    private var proteinGrams: Int = 0
    private var proteinKcal: Double = 0.0
    private var carbsGrams: Int = 0
    private var carbsKcal: Double = 0.0
    private var fatGrams: Int = 0
    private var fatKcal: Double = 0.0
    var bmrDraft: BmrData.BmrDataBuilder = BmrData.BmrDataBuilder()
        private set

    /**
     * Defaults to 1.2, the same value as level 0, so an unknown or missing level behaves like
     * level 0.
     */
    private var activityFactor: Double = 1.2

    // Basal metabolic rate, then daily energy from the activity factor and goal offset
    private fun calculateEnergy() {
        // The first formula is used when getGoal() returns 0 and the second for any other value;
        // for example, with getAge() 70, getHeight() 175 and getWeight() 30 the second gives 700 +
        // 1093.75 - 150 + 5 = 1648.75, truncated to 1648.
        bmr = if (bmrDraft.getGoal() == 0) {
            ((bmrDraft.getAge() * 9.99) + (bmrDraft.getHeight() * 6.25) - (bmrDraft.getWeight() * 4.91) - 161).toInt()
        } else {
            ((bmrDraft.getAge() * 10) + (bmrDraft.getHeight() * 6.25) - (bmrDraft.getWeight() * 5) + 5).toInt()
        }

        // With bmr 1648, factor 1.2 and offset 0 this gives 1977.6, truncated to 1977.
        tdee = (bmr * activityFactor + goalOffset).toInt()
    }

    // Splits daily energy into 15% protein, 55% carbs and 30% fat
    private fun calculateMacros() {
        // With tdee 2000 this gives 300 kcal and 75 g of protein, 1100 kcal and 275 g of carbs,
        // and 600 kcal and 66 g of fat, since the gram values are truncated from 66.67.
        proteinKcal = tdee * 0.15
        proteinGrams = (proteinKcal / 4).toInt()
        carbsKcal = tdee * 0.55
        carbsGrams = (carbsKcal / 4).toInt()
        fatKcal = tdee * 0.30
        fatGrams = (fatKcal / 9).toInt()
    }

    private fun applyActivityLevel(level: Int) {
        // A level outside 0 to 4 matches no branch and leaves the previous factor in place.
        when (level) {
            0 -> activityFactor = 1.2
            1 -> activityFactor = 1.35
            2 -> activityFactor = 1.55
            3 -> activityFactor = 1.75
            4 -> activityFactor = 2.05
        }
        Timber.d("Selected activity level: $level")
    }

    private fun applyGoal(goal: Int) {
        // A goal outside 0 to 2 leaves the offset unchanged, which is 0 unless it was set earlier.
        when (goal) {
            0 -> goalOffset = -200
            1 -> goalOffset = 0
            2 -> goalOffset = 250
        }
    }

    private fun storeBmrResultError(throwable: Throwable) {
        Timber.e(throwable, "Failed to store BMR result")
        // Only HTTP errors carry a parsed ApiError; any other failure shows a null message.
        val error: ApiError? = (throwable as? HttpException)?.response()?.parseError()
        executeViewChange { showMessage(error?.message) }
    }

    private fun storeBmrResultSuccess() {
        Timber.d("BMR result stored successfully")
        executeViewChange { hideLoading() }
    }


    /**
     * Shows only the cached values, so onRebind redraws without recalculating.
     */
    private fun renderResults() {
        executeViewChange { showCalories(bmr) }
        executeViewChange { showCount(bmrDraft.getSex()) }
        executeViewChange { showProgress(tdee) }
        executeViewChange {
            showMacros(
                proteinKcal.toInt(), proteinGrams, carbsKcal.toInt(), carbsGrams, fatKcal.toInt(), fatGrams
            )
        }
    }

    private fun bmrDataStoreError(throwable: Throwable) {
        Timber.i("Bmr store error ${throwable.message}")
        executeViewChange { showProtein(StringIds.titleResId) }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun bmrDataStored(bmrData: BmrData) {
        executeViewChange { showProtein(StringIds.messageResId) }
    }

    fun setResultMode(resultMode: Boolean) {
        this.resultMode = resultMode
    }

    fun setBmrData(bmrData: BmrData?) {
        this.bmrData = bmrData
    }

    fun saveBmr() {
        if (resultMode) {
            // The kcal values are truncated to whole numbers, so the three parts may add up to
            // slightly less than tdee.
            val calories = Calories(tdee, proteinKcal.toInt(), carbsKcal.toInt(), fatKcal.toInt())

            storeBmrResultUseCase.restoreAppKeys(calories)
                .subscribe(
                    { storeBmrResultSuccess() },
                    { storeBmrResultError(it) }
                ).disposeOn(disposables)
        } else {
            storeBmrDataUseCase.storeBmrData(bmrDraft.build())
                .subscribe(
                    { bmrDataStored(it) },
                    { bmrDataStoreError(it) }
                ).disposeOn(disposables)
        }
    }

    override fun onFirstBind() {
        super.onFirstBind()

        // The factor and offset must be set before calculateEnergy runs, because it reads them;
        // calculateMacros in turn depends on the tdee that calculateEnergy produces.
        bmrData?.let {
            bmrDraft = BmrData.BmrDataBuilder().fromBmrData(it)
            applyActivityLevel(bmrDraft.getActivityLevel())
            applyGoal(bmrDraft.getSex())
        }

        calculateEnergy()
        calculateMacros()

        renderResults()

    }

    override fun onRebind() {
        super.onRebind()
        renderResults()
    }

    fun onBackSelected() {
        Timber.d("Back selected")
        executeViewChange { close() }

    }

}
