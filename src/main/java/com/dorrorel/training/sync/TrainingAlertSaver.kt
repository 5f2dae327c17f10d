package com.dorrorel.training.sync

import com.dorrorel.f.b.training.TrainingRepository
import com.dorrorel.model.TrainingAlert
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class TrainingAlertSaver(
    private val keysDataSource: TokenRepository,
    private val trainingAlertDataSource: TrainingRepository
) : SchedulingSingle<TrainingAlert>() {

    /**
     * createTraining runs only after restoreApiKey emits a key, and is skipped when key
     * restoration fails. The cache is reset through resetTrainingCache in the block passed to doOnNext.
     */
    fun saveTrainingAlert(trainingAlert: TrainingAlert): Single<TrainingAlert> {
        return keysDataSource
                .getApiToken()
                .flatMapObservable { s ->
                    trainingAlertDataSource.createTraining(
                        s,
                        trainingAlert
                    )
                }
                .doOnNext { trainingAlertDataSource.resetTrainingCache().blockingAwait() }
                .firstOrError()
                .delay(500, TimeUnit.MILLISECONDS)
            .compose(::runAsyncReturnOnMain)
    }

}
