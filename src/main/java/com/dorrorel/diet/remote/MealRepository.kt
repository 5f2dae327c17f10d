/*
 * Updates the diet item with the given id for a date. Once the API token arrives, updateDietItem
 * is called with it, and the Completable reports only success or failure.
 */
package com.dorrorel.diet.remote

import com.dorrorel.repository.DietRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Completable
import java.util.Date

class MealRepository(
    private val keysDataSource: TokenRepository,
    private val dietDataSource: DietRepository
) : SchedulingCompletable() {

    fun fetchMeal(id: Int, date: Date): Completable = keysDataSource
        .getApiToken()
        .flatMapCompletable { dietDataSource.updateDietItem(it, id, date) }
        .compose(this::runAsyncReturnOnMain)
}
