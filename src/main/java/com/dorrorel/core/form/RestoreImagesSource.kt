/*
 * Loads one feed from the server by its id. The API token from the token repository is passed to
 * getFeed, and the first emission becomes the Single's value, scheduled by runAsyncReturnOnMain.
 */
package com.dorrorel.core.form

import com.dorrorel.model.ApiFeed
import com.dorrorel.repository.FeedRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single

class RestoreImagesSource(private val feedDataSource: FeedRepository, private val keysDataSource: TokenRepository) : SchedulingSingle<ApiFeed>() {

    /**
     * Fetches one feed, with its images, from the server by its id.
     */
    fun execute(feedId: Int): Single<ApiFeed> {
        // A failed token lookup fails the Single without calling getFeed, and a getFeed stream
        // that completes empty fails it through firstOrError.
        return keysDataSource.getApiToken()
                .flatMapObservable { feedDataSource.getFeed(it, feedId) }
                .firstOrError()
                .compose(this::runAsyncReturnOnMain)
    }
}
