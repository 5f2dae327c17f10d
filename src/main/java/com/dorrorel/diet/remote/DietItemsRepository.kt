/*
 * Loads the list of diets from the data source's observeFoods call. That call runs only after an
 * API token has been fetched and receives that token, and the result goes through
 * runAsyncReturnOnMain.
 */
package com.dorrorel.diet.remote

import com.dorrorel.repository.DietRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingSingle
import com.dorrorel.domain.entity.diet.Diet
import io.reactivex.Single

class DietItemsRepository(
    private val keysDataSource: TokenRepository,
    private val dietDataSource: DietRepository
) : SchedulingSingle<List<Diet>>() {

    fun fetchDietItems(): Single<List<Diet>> = keysDataSource
        .getApiToken()
        .flatMap { dietDataSource.observeFoods(it) }
        .compose(this::runAsyncReturnOnMain)
}
