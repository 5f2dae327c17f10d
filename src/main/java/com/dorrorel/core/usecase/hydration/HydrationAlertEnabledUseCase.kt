/*
 * Reports whether the hydration alert is enabled, returning the repository's Single<Boolean>
 * passed through runAsyncReturnOnMain.
 */
package com.dorrorel.core.usecase.hydration

import com.dorrorel.hydration.HydrationRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single

class HydrationAlertEnabledUseCase(private val hydrationAlertDataSource: HydrationRepository) : SchedulingSingle<Boolean>() {

    fun isEnabled(): Single<Boolean> {
        return hydrationAlertDataSource.isAlertEnabled()
                .compose(this::runAsyncReturnOnMain)
    }
}
