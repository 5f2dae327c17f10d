/*
 * Clears the diet through the data source, using an API token that is fetched first.
 */
package com.dorrorel.diet.remote

import com.dorrorel.repository.DietRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Completable

class ClearDietRepository(
    private val keysDataSource: TokenRepository,
    private val dietDataSource: DietRepository
) : SchedulingCompletable() {

    /**
     * If the token request fails, clearDiet is never called and the error goes straight to the
     * subscriber.
     */
    fun fetchDiet(): Completable =
        keysDataSource.getApiToken()
            .flatMapCompletable { dietDataSource.clearDiet(it) }
            .compose(this::runAsyncReturnOnMain)
}
