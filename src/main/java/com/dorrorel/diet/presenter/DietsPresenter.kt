/*
 * Loads the diet list once, when the presenter is first bound, and lets the view select a diet by
 * id. Each call subscribes with a success and an error handler and is added to the inherited
 * disposables. Results reach the DietsView only through executeViewChange.
 */
package com.dorrorel.diet.presenter

import com.dorrorel.mapper.parseError
import com.dorrorel.diet.remote.DietEntrySaver
import com.dorrorel.diet.remote.DietItemsRepository
import com.dorrorel.domain.entity.diet.Diet
import com.dorrorel.base.BasePresenter
import com.dorrorel.utils.disposeOn
import retrofit2.HttpException
import timber.log.Timber

class DietsPresenter(
    private val getDietsUseCase: DietItemsRepository,
    private val selectDietUseCase: DietEntrySaver
) : BasePresenter<DietsView>() {

    override fun onFirstBind() {
        super.onFirstBind()
        fetchDiets()
    }

    fun selectDiet(dietId: Int) {
        selectDietUseCase.restoreDiet(dietId)
            .subscribe(
                { selectDietSuccess() },
                { selectDietError(it) }
            ).disposeOn(disposables)
    }

    private fun fetchDiets() {
        getDietsUseCase.fetchDietItems()
            .subscribe(
                { fetchDietsSuccess(it) },
                { fetchDietsError(it) }
            ).disposeOn(disposables)
    }

    private fun fetchDietsError(throwable: Throwable) {
        // A fetch failure is only logged, so the view gets no error message and no empty list.
        Timber.e(throwable, "Failed to fetch diets")
    }

    private fun fetchDietsSuccess(diets: List<Diet>) {
        Timber.d("Diets fetched successfully")
        executeViewChange { it.showDiets(diets) }
    }

    private fun selectDietError(throwable: Throwable) {
        Timber.e(throwable, "Failed to select diet")
        // Only an HttpException can yield a parsed API error. Any other throwable, or a failed
        // parse, leaves apiError null, so showError receives null.
        val apiError = (throwable as? HttpException)?.response()?.parseError()
        executeViewChange { it.showError(apiError?.message) }
    }

    private fun selectDietSuccess() {
        Timber.d("Diet selected successfully")
        executeViewChange { it.showDietSelected() }
    }
}
