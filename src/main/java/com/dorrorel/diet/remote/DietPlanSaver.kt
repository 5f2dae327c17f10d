package com.dorrorel.diet.remote

import com.dorrorel.repository.DietRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingCompletable

class DietPlanSaver(private val keysDataSource: TokenRepository,
                    private val dietDataSource: DietRepository) : SchedulingCompletable() {

    /**
     * Adds the given servings using the token from apiToken; a failed token lookup skips
     * addServings entirely.
     */
    fun restoreDiet(servings: Int) =
            keysDataSource.getApiToken().flatMapCompletable { accessToken ->
                dietDataSource.setServings(accessToken, servings)
            }.compose(DietPlanSaverAdapter(this::runAsyncReturnOnMain))
}
