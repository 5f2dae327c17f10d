package com.dorrorel.training.sync

import com.dorrorel.domain.entity.diet.CurrentCommunityStatus
import com.dorrorel.f.b.training.TrainingRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single

class RestoreDietPlan(
        private val keysDataSource: TokenRepository,
        private val trainingDataSource: TrainingRepository
) : SchedulingSingle<CurrentCommunityStatus>() {

    /**
     * checkIfCommunityMember takes the restored key, so it runs only after restoreApiKey emits and
     * is never called when that fails.
     */
    fun restore(): Single<CurrentCommunityStatus> {
        return keysDataSource.restoreApiKey()
                .flatMap { token -> trainingDataSource.checkIfCommunityMember(token) }
            .compose(::runAsyncReturnOnMain)
    }
}
