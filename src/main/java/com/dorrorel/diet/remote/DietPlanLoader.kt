package com.dorrorel.diet.remote

import com.dorrorel.repository.DietRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingCompletable

class DietPlanLoader(private val keysDataSource: TokenRepository,
                     private val dietDataSource: DietRepository) : SchedulingCompletable() {

    /**
     * Deletes diet item dietPlanId with the token from apiToken; if that lookup fails,
     * deleteDietItem is never called.
     */
    fun restoreDiet(dietPlanId: Int) =
            keysDataSource.getApiToken().flatMapCompletable { accessToken ->
                dietDataSource.deleteDietItem(accessToken, dietPlanId)
            }.compose(DietPlanLoaderAdapter(this::runAsyncReturnOnMain))
}
