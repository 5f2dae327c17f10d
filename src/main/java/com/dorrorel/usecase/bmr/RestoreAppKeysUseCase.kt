/*
 * Gets the API token and then saves the given calories to the nutrition service with that token.
 * The whole chain is one Completable that subscribes on io and reports completion or error on the
 * main thread.
 */
package com.dorrorel.usecase.bmr

import com.dorrorel.repository.TokenRepository
import com.dorrorel.remote.nutrition.NutritionService
import com.dorrorel.scheduling.SchedulingCompletable
import com.dorrorel.domain.entity.diet.Calories
import io.reactivex.Completable

class RestoreAppKeysUseCase(
        private val keysDataSource: TokenRepository,
        private val bmrDataSource: NutritionService) :
        SchedulingCompletable() {

    fun restoreAppKeys(calories: Calories): Completable {
        return keysDataSource.getApiToken()
                .flatMapCompletable {
                    bmrDataSource.saveCalories(it, calories)
                }
                .compose(RestoreKeysWrapper(this::runAsyncReturnOnMain))
    }

}
