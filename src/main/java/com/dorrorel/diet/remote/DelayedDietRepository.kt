/*
 * Loads the favorite foods as a list of meals, using an API token fetched beforehand.
 */
package com.dorrorel.diet.remote

import com.dorrorel.repository.DietRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingSingle
import com.dorrorel.domain.entity.diet.Meal
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class DelayedDietRepository(
    private val keysDataSource: TokenRepository,
    private val dietDataSource: DietRepository
) : SchedulingSingle<List<Meal>>() {

    fun fetchDelayedDiet(): Single<List<Meal>> = keysDataSource
        .getApiToken()
        .delay(1500L, TimeUnit.MILLISECONDS)
        .flatMap { dietDataSource.getFavoriteFoods(it) }
        .compose(this::runAsyncReturnOnMain)
}
