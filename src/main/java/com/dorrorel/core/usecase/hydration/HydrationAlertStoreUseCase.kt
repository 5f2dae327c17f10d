/*
 * Uploads an updated hydration alert under the fetched API token, then clears locally held alerts.
 */
package com.dorrorel.core.usecase.hydration

import com.dorrorel.model.HydrationAlert
import com.dorrorel.repository.TokenRepository
import com.dorrorel.hydration.HydrationRepository
import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Completable
import java.util.concurrent.TimeUnit

class HydrationAlertStoreUseCase(private val keysDataSource: TokenRepository, private val hydrationDataSource: HydrationRepository) :
        SchedulingCompletable() {


    fun storeAlert(hydrationAlert: HydrationAlert): Completable {
        // The delay comes before doOnComplete, so local alerts are cleared 500 ms after the update
        // succeeds and the clear blocks the delay's scheduler thread. An update or clear failure
        // fails the Completable.
        return keysDataSource.getApiToken()
                .flatMapCompletable { hydrationDataSource.updateHydrationAlert(it, hydrationAlert) }
                .delay(500, TimeUnit.MILLISECONDS)
                .doOnComplete { hydrationDataSource.clearLocalAlerts().blockingAwait() }
                .compose(this::runAsyncReturnOnMain)
    }

}
