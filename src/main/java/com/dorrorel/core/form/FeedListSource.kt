package com.dorrorel.core.form

import com.dorrorel.model.Feed
import com.dorrorel.repository.FeedRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single

class FeedListSource(private val feedDataSource: FeedRepository) : SchedulingSingle<List<Feed>>() {

    /**
     * Emits the feeds stored on the device, without a network call; an empty store gives an empty
     * list.
     */
    fun restoreFeeds(): Single<List<Feed>> {
        return feedDataSource.getFeedsFromLocal()
                .firstOrError()
                .compose(this::runAsyncReturnOnMain)
    }

    fun execute(): Single<List<Feed>> = restoreFeeds()
}
