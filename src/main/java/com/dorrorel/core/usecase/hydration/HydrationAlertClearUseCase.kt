/*
 * Clears hydration alerts through the repository and passes the call through the base class's
 * runAsyncReturnOnMain transformer.
 */
package com.dorrorel.core.usecase.hydration

import com.dorrorel.hydration.HydrationRepository
import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Completable

class HydrationAlertClearUseCase(private val hydrationAlertDataSource: HydrationRepository) : SchedulingCompletable() {

    fun clearAlert(): Completable {
        return hydrationAlertDataSource.clearAlerts()
                .compose(this::runAsyncReturnOnMain)
    }

}
