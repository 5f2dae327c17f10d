/*
 * Creates a feed under the fetched API token and returns the first created item, mapped to Feed,
 * as a Single delayed by 500 ms.
 */
package com.dorrorel.core.form

import com.dorrorel.mapper.FeedMapper.toFeed
import com.dorrorel.model.Feed
import com.dorrorel.repository.FeedRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class FeedRestorer(private val feedDataSource: FeedRepository, private val keysDataSource: TokenRepository) : SchedulingSingle<Feed>() {

    fun restoreFeed(feed: Feed): Single<Feed> {
        // Shared preferences are cleared only when createFeed completes. If createFeed stays open
        // past the first delayed item, firstOrError disposes it and no clear runs. An empty result
        // fails with NoSuchElementException.
        return keysDataSource.getApiToken()
                .flatMapObservable { feedDataSource.createFeed(it, feed) }
                .doOnComplete { feedDataSource.clearSharedPreferences().blockingAwait() }
                .delay(500, TimeUnit.MILLISECONDS)
                .map { it.toFeed() }
                .firstOrError()
                .compose(this::runAsyncReturnOnMain)
    }
}
