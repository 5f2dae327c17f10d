/*
 * Stores the given CurrentDorrorelStatus in the DietLocalStore through insertDiet and returns the
 * write as a Completable passed through the inherited runAsyncReturnOnMain.
 */
package com.dorrorel.f.f.albums

import com.dorrorel.domain.entity.diet.CurrentDorrorelStatus
import com.dorrorel.repository.DietLocalStore
import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Completable

class SaveDorrorelStatusUseCase(
    private val videoStatusDataSource: DietLocalStore
) : SchedulingCompletable() {

    fun saveDorrorelStatus(currentDorrorelStatus: CurrentDorrorelStatus): Completable {
        return videoStatusDataSource.insertDiet(currentDorrorelStatus)
            .compose(this::runAsyncReturnOnMain)
    }

}
