/*
 * Looks up one meal's details by its numeric id. The API token is fetched, then getDietSummary
 * runs with the token and the id, and a failure in either step ends the Single with an error.
 */
package com.dorrorel.diet.remote

import com.dorrorel.repository.DietRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingSingle
import com.dorrorel.domain.entity.diet.MealDetails
import io.reactivex.Single

class MealByIdRepository(
    private val keysDataSource: TokenRepository,
    private val dietDataSource: DietRepository
) : SchedulingSingle<MealDetails>() {

    fun fetchMealById(id: Int): Single<MealDetails> = keysDataSource
        .getApiToken()
        .flatMap { dietDataSource.getDietSummary(it, id) }
        .compose(this::runAsyncReturnOnMain)
}
