package com.dorrorel.core.usecase.hydration

import com.dorrorel.model.HydrationAlert
import com.dorrorel.repository.TokenRepository
import com.dorrorel.hydration.HydrationRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single

class RestoreHydrationAlertUseCase(private val keysDataSource: TokenRepository, private val hydrationAlertDataSource: HydrationRepository) : SchedulingSingle<HydrationAlert>() {

    /**
     * Takes only the first alert getHydrationPlan emits and disposes the rest. If it
     * completes empty, the Single fails with NoSuchElementException.
     */
    fun restoreHydrationAlert(): Single<HydrationAlert> {
        return keysDataSource.getApiToken()
                .flatMapObservable(hydrationAlertDataSource::getHydrationPlan)
                .firstOrError()
                .compose(this::runAsyncReturnOnMain)
    }

}
