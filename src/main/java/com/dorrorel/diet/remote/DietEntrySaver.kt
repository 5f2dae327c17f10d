/*
 * Removes a food from the favorites through the diet repository, first getting an API token and
 * then passing the Completable through the inherited runAsyncReturnOnMain.
 */
package com.dorrorel.diet.remote

import com.dorrorel.repository.DietRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingCompletable

class DietEntrySaver(private val keysDataSource: TokenRepository,
                     private val dietDataSource: DietRepository) : SchedulingCompletable() {

    /**
     * removeFavorite runs only after getApiToken yields a token; if getting the token fails, that
     * error ends the chain.
     */
    fun restoreDiet(foodId: Int) =
            keysDataSource.getApiToken().flatMapCompletable { accessToken ->
                dietDataSource.removeFavorite(accessToken, foodId)
            }.compose(DietEntrySaverAdapter(this::runAsyncReturnOnMain))
}
