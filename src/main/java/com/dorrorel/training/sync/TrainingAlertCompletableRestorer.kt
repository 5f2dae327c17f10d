/*
 * restore clears the repository's training cache without a token lookup. The resulting Completable
 * goes through the inherited runAsyncReturnOnMain transformer.
 */
package com.dorrorel.training.sync

import com.dorrorel.f.b.training.TrainingRepository
import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Completable

class TrainingAlertCompletableRestorer(
        private val trainingAlertDataSource: TrainingRepository
) : SchedulingCompletable() {

    fun restore(): Completable {
        return trainingAlertDataSource
                .clearTrainingCache()
                .compose(::runAsyncReturnOnMain)
    }
}
