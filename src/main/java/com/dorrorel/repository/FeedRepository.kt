/*
 * Declares the feed operations used by the feed screens. These are saving images to files,
 * clearing stored preferences, broadcasting feed and photo changes, talking to the server for
 * photo uploads and feed CRUD, and reading locally cached feeds. Every remote call takes the raw
 * authorization token.
 */
package com.dorrorel.repository

import com.dorrorel.data.model.NotificationType
import android.graphics.Bitmap
import com.dorrorel.model.ApiFeed
import com.dorrorel.model.ApiInitializeImage
import com.dorrorel.model.Feed
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File

interface FeedRepository {

    fun saveBitmap(bitmap: Bitmap, fileName: String): Single<File>

    fun saveFileFromPath(filePath: String, fileName: String): Single<File>

    fun clearSharedPreferences(): Completable

    /**
     * Tells the main screen about a feed or photo change (PHOTO_ADDED, PHOTO_DELETED, FEED_DELETED).
     */
    fun postAction(action: NotificationType)

    /**
     * Differs from initializeImage only by the feedId of an existing feed; both yield an
     * ApiInitializeImage.
     */
    fun updateImage(
        feedId: Int,
        authorization: String,
        fileName: String,
        type: String,
        dateTime: String
    ): Observable<ApiInitializeImage>

    fun initializeImage(
        authorization: String,
        fileName: String,
        type: String,
        dateTime: String
    ): Observable<ApiInitializeImage>

    fun getFeed(authorization: String, feedId: Int): Observable<ApiFeed>

    fun getFeeds(authorization: String): Observable<List<ApiFeed>>

    fun archiveFeed(authorization: String, feedId: Int): Completable

    fun updateFeed(authorization: String, feed: Feed): Completable

    fun createFeed(
        authorization: String,
        feed: Feed
    ): Observable<ApiFeed>

    /**
     * Reads the locally stored feeds only, so it takes no token.
     */
    fun getFeedsFromLocal(): Observable<List<Feed>>

    fun deleteFeed(authorization: String, feedId: Int): Completable
}
