package com.dorrorel.core.form

import com.dorrorel.repository.FeedRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Completable

class ImageRestoreCompletable(private val feedDataSource: FeedRepository, private val keysDataSource: TokenRepository) : SchedulingCompletable() {

    /**
     * Deletes the feed on the server; nothing is deleted when the key lookup fails.
     */
    fun execute(feedId: Int): Completable {
        return keysDataSource.getApiToken()
                .flatMapCompletable { feedDataSource.deleteFeed(it, feedId) }
                .compose(this::runAsyncReturnOnMain)
    }
}
