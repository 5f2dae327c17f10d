package com.dorrorel.core.form

import com.dorrorel.model.ApiFeed
import com.dorrorel.model.Feed
import com.dorrorel.repository.FeedRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single

class RemoveImagesSource(private val keysDataSource: TokenRepository, private val feedDataSource: FeedRepository) : SchedulingSingle<ApiFeed>() {

    /**
     * Deletes the feed's photos on the server, then emits the feed as the server now holds it.
     */
    fun removeImages(feed: Feed): Single<ApiFeed> {
        return keysDataSource.getApiToken()
                .flatMapObservable {
                    feedDataSource.archiveFeed(it, feed.feedId)
                            .andThen(feedDataSource.getFeed(it, feed.feedId))
                }
                .firstOrError()
                .compose(this::runAsyncReturnOnMain)
    }
}
