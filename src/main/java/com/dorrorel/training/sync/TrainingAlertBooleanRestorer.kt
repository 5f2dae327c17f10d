/*
 * Returns the repository's observeTrainingEnabled Single without a token lookup. The Single goes
 * through the inherited runAsyncReturnOnMain transformer.
 */
package com.dorrorel.training.sync

import com.dorrorel.f.b.training.TrainingRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single

class TrainingAlertBooleanRestorer(
        private val trainingAlertDataSource: TrainingRepository
) : SchedulingSingle<Boolean>() {

    fun restore(): Single<Boolean> {
        return trainingAlertDataSource
                .observeTrainingEnabled()
            .compose(::runAsyncReturnOnMain)
    }

}
