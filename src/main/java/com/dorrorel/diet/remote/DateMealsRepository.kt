/*
 * Loads the cart items recorded for one date. An API token is fetched first, then the token and
 * the date go to the data source's observeDiet query, and the result passes through
 * runAsyncReturnOnMain.
 */
package com.dorrorel.diet.remote

import com.dorrorel.repository.DietRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingSingle
import com.dorrorel.domain.entity.diet.CartItem
import io.reactivex.Single
import java.util.Date

class DateMealsRepository(
    private val keysDataSource: TokenRepository,
    private val dietDataSource: DietRepository
) : SchedulingSingle<List<CartItem>>() {

    fun fetchMealsByDate(date: Date): Single<List<CartItem>> =
        keysDataSource.getApiToken()
            .flatMap { dietDataSource.observeDiet(it, date) }
            .compose(this::runAsyncReturnOnMain)
}
