package com.dorrorel.training.sync

import com.dorrorel.f.b.training.TrainingRepository
import com.dorrorel.model.TrainingAlert
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class TrainingAlertSingleRestorer(
    private val keysDataSource: TokenRepository,
    private val trainingAlertDataSource: TrainingRepository
) : SchedulingSingle<TrainingAlert>() {

    /**
     * getMyTraining is called only once a key is restored, and it returns an Observable, so
     * the chain leaves Single here.
     */
    fun restore(): Single<TrainingAlert> {
        return keysDataSource.getApiToken()
            .flatMapObservable { s -> trainingAlertDataSource.getMyTraining(s) }
            .firstOrError()
            .delay(500, TimeUnit.MILLISECONDS)
            .compose(::runAsyncReturnOnMain)
    }

}
