/*
 * Sends an edited feed under the fetched API token, clears the feed repository's shared
 * preferences once that succeeds, and completes 500 ms later through runAsyncReturnOnMain.
 */
package com.dorrorel.core.form

import com.dorrorel.model.Feed
import com.dorrorel.repository.FeedRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Completable
import java.util.concurrent.TimeUnit

class FeedCompletableRestorer(private val feedDataSource: FeedRepository, private val keysDataSource: TokenRepository) : SchedulingCompletable() {

    fun restoreFeed(feed: Feed): Completable {
        // A token or update error skips the clear. The clear is awaited blockingly, so if it
        // fails, this Completable fails too.
        return keysDataSource.getApiToken()
                .flatMapCompletable { feedDataSource.updateFeed(it, feed) }
                .doOnComplete { feedDataSource.clearSharedPreferences().blockingAwait() }
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(this::runAsyncReturnOnMain)
    }
}
