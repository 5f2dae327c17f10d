package com.dorrorel.training.sync

import com.dorrorel.domain.entity.diet.CurrentDorrorelStatus
import com.dorrorel.f.b.training.TrainingRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single

class RestoreDietPlan(
        private val keysDataSource: TokenRepository,
        private val trainingDataSource: TrainingRepository
) : SchedulingSingle<CurrentDorrorelStatus>() {

    /**
     * checkIfDorrorelCommunityMember takes the restored key, so it runs only after restoreApiKey emits and
     * is never called when that fails.
     */
    fun restore(): Single<CurrentDorrorelStatus> {
        return keysDataSource.getApiToken()
                .flatMap { token -> trainingDataSource.checkIfDorrorelCommunityMember(token) }
            .compose(::runAsyncReturnOnMain)
    }
}
