/*
 * Stores a TrainingSummary in the DietLocalStore through insertMeal and returns the write as a
 * Completable passed through the inherited runAsyncReturnOnMain transformer.
 */
package com.dorrorel.f.f.albums

import com.dorrorel.model.TrainingSummary
import com.dorrorel.repository.DietLocalStore
import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Completable

class SaveTrainingSummaryUseCase(
    private val videoStatusDataSource: DietLocalStore
) : SchedulingCompletable() {

    fun saveTrainingSummary(trainingSummary: TrainingSummary): Completable {
        return videoStatusDataSource.insertMeal(trainingSummary)
            .compose(this::runAsyncReturnOnMain)
    }

}
