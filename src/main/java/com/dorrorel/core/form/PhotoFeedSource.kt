/*
 * Finds the oldest of the user's feeds that has a photo for one angle. loadPhotos gets the API
 * token and fetches the server's feed list with it. It converts each ApiFeed with toFeed, keeps
 * the feeds whose image for that angle (chosen by photoOf) is not blank, and picks the smallest
 * creation time. The result passes through runAsyncReturnOnMain.
 */
package com.dorrorel.core.form

import com.dorrorel.mapper.FeedMapper.toFeed
import com.dorrorel.model.Feed
import com.dorrorel.model.PhotoAngle
import com.dorrorel.repository.FeedRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single

class PhotoFeedSource(private val keysDataSource: TokenRepository, private val feedDataSource: FeedRepository) : SchedulingSingle<Feed>() {

    /**
     * Emits the oldest of the user's feeds that has a photo taken from the given angle. With no
     * such feed the Single fails with NoSuchElementException.
     */
    fun loadPhotos(photoType: PhotoAngle): Single<Feed> {
        // If the token lookup fails, the Single fails before getFeeds is called; only the first
        // list that getFeeds emits is used.
        return keysDataSource.getApiToken()
                .flatMapObservable { feedDataSource.getFeeds(it) }
                .firstOrError()
                .map { apiFeeds ->
                    apiFeeds.map { it.toFeed() }
                            .filter { !photoOf(it, photoType).isNullOrBlank() }
                            .minByOrNull { it.creationTimeMilliseconds }
                            ?: throw NoSuchElementException()
                }
                .compose(this::runAsyncReturnOnMain)
    }

    /**
     * The when covers every PhotoAngle, so a new angle breaks compilation here until it is mapped
     * to an image field.
     */
    private fun photoOf(feed: Feed, photoType: PhotoAngle): String? {
        return when (photoType) {
            PhotoAngle.F -> feed.imageFront
            PhotoAngle.B -> feed.imageBack
            PhotoAngle.S -> feed.imageSide
        }
    }
}
