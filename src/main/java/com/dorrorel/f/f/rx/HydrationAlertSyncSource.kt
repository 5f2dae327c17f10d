/*
 * Uploads the stored hydration alert and returns it as a Single composed with the inherited
 * runAsyncReturnOnMain.
 */
package com.dorrorel.f.f.rx

import com.dorrorel.hydration.HydrationRepository
import com.dorrorel.model.HydrationAlert
import com.dorrorel.repository.SyncRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class HydrationAlertSyncSource(
        private val keysDataSource: TokenRepository,
        private val mergeDataDataSource: SyncRepository,
        private val hydrationDataSource: HydrationRepository
) : SchedulingSingle<HydrationAlert>() {

    /**
     * The read and the upload both run eagerly, blocking the caller until the io-scheduled save
     * completes. A failure therefore throws from this call rather than erroring the returned
     * Single, which only re-emits the alert read at the start.
     */
    fun syncHydrationAlert(): Single<HydrationAlert> {
        val hydrationAlert = hydrationDataSource.getHydrationAlerts().blockingGet()
        keysDataSource.getApiToken()
                .flatMapCompletable {
                    mergeDataDataSource.saveHydrationAlert(it, hydrationAlert)
                }
                .subscribeOn(Schedulers.io())
                .blockingAwait()
        return Single.just(hydrationAlert).compose(SingleReturnOnMainTransformer(::runAsyncReturnOnMain))
    }
}
