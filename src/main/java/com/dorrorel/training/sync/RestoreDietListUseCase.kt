/*
 * Loads the training calendar items by first fetching an API token, then passing it to the
 * training repository. The result goes through the runAsyncReturnOnMain transformer inherited from
 * SchedulingSingle.
 */
package com.dorrorel.training.sync

import com.dorrorel.domain.entity.diet.TrainingSummaryCalendarItem
import com.dorrorel.f.b.training.TrainingRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single

class RestoreDietListUseCase(
    private val keysDataSource: TokenRepository,
    private val trainingDataSource: TrainingRepository) : SchedulingSingle<List<TrainingSummaryCalendarItem>>() {

    fun restore(): Single<List<TrainingSummaryCalendarItem>> {
        // flatMap calls getTrainingCalendar only after the token Single succeeds. A token error
        // ends the chain without any calendar request.
        return keysDataSource.getApiToken()
                .flatMap { s ->
                    trainingDataSource.getTrainingCalendar(
                        s)
                }
                .compose(::runAsyncReturnOnMain)
    }
}
