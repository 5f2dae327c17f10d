/*
 * Clears stored entries through deleteAllMeals on the DietLocalStore and returns the deletion as a
 * Completable run through runAsyncReturnOnMain.
 */
package com.dorrorel.f.f.albums

import com.dorrorel.repository.DietLocalStore
import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Completable

class ResetVideoStatusUseCase(
    private val videoStatusDataSource: DietLocalStore
) : SchedulingCompletable() {

    fun resetVideoStatus(): Completable {
        return videoStatusDataSource.deleteAllMeals()
            .compose(this::runAsyncReturnOnMain)
    }

}
