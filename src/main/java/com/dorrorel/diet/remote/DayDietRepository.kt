/*
 * Fetches the daily balance for one date. The API token is requested first, and getDayDiet runs
 * with that token and the date only once the token arrives. The Single then goes through
 * runAsyncReturnOnMain.
 */
package com.dorrorel.diet.remote

import com.dorrorel.repository.DietRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingSingle
import com.dorrorel.domain.entity.diet.DailyBalance
import io.reactivex.Single
import java.util.Date

class DayDietRepository(
    private val keysDataSource: TokenRepository,
    private val dietDataSource: DietRepository
) : SchedulingSingle<DailyBalance>() {

    fun fetchDayDiet(date: Date): Single<DailyBalance> = keysDataSource
        .getApiToken()
        .flatMap { dietDataSource.getDayDiet(it, date) }
        .compose(this::runAsyncReturnOnMain)
}
