package com.dorrorel.training.sync

import com.dorrorel.f.b.training.TrainingRepository
import com.dorrorel.model.TrainingAlert
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Completable
import java.util.concurrent.TimeUnit

class TrainingAlertCompletableSaver(
    private val keysDataSource: TokenRepository,
    private val trainingAlertDataSource: TrainingRepository
) : SchedulingCompletable() {

    /**
     * deleteTraining is called with the restored key, so nothing is deleted when restoreApiKey
     * fails; the cache is reset in the block passed to doOnComplete.
     */
    fun saveTrainingAlert(trainingAlert: TrainingAlert): Completable = keysDataSource
            .getApiToken()
            .flatMapCompletable { s -> trainingAlertDataSource.deleteTraining(s, trainingAlert) }
            .delay(500, TimeUnit.MILLISECONDS)
            .doOnComplete { trainingAlertDataSource.resetTrainingCache().blockingAwait() }
        .compose(::runAsyncReturnOnMain)
}
