/*
 * Creates a hydration plan from the given alert under the fetched API token and returns the first
 * alert emitted, after a 500 ms delay.
 */
package com.dorrorel.core.usecase.hydration

import com.dorrorel.model.HydrationAlert
import com.dorrorel.repository.TokenRepository
import com.dorrorel.hydration.HydrationRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class HydrationAlertRestoreUseCase(private val keysDataSource: TokenRepository, private val hydrationAlertDataSource: HydrationRepository) : SchedulingSingle<HydrationAlert>() {

    fun restoreAlert(hydrationAlert: HydrationAlert): Single<HydrationAlert> {
        // Unlike the store use case, this clears no local alerts. If createHydrationPlan emits
        // nothing, the Single fails with NoSuchElementException.
        return keysDataSource.getApiToken()
                .flatMapObservable { hydrationAlertDataSource.createHydrationPlan(it, hydrationAlert) }
                .firstOrError()
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(this::runAsyncReturnOnMain)
    }
}
