/*
 * Implements FeedRepository by routing each call to one of three collaborators.
 * ImageFileRepository handles files and change notices, PreferencesData handles locally stored
 * feeds, and ApiService handles the server. Server responses arrive as one-shot results, are
 * mapped to domain models and turned into Observables that emit at most one item. Successful
 * deletes post a NotificationType through fileData. Successful create and update wait for the
 * local preferences to be cleared before completing. Moshi is used only to serialize a feed for
 * updateFeed.
 */
package com.dorrorel.repository

import android.graphics.Bitmap
import com.dorrorel.data.model.ApiFeedDTO
import com.dorrorel.data.model.NotificationType
import com.dorrorel.data.network.ApiService
import com.dorrorel.image.ImageFileRepository
import com.dorrorel.local.storage.PreferencesData
import com.dorrorel.mapper.FeedMapper.toData
import com.dorrorel.mapper.FeedMapper.toDomain
import com.dorrorel.mapper.InitializeImageMapper.toDomain
import com.dorrorel.mapper.toApiFeed
import com.dorrorel.mapper.toDomain
import com.dorrorel.model.ApiFeed
import com.dorrorel.model.ApiInitializeImage
import com.dorrorel.model.Feed
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class FeedRepositoryImpl(
    private val moshi: Moshi,
    private val sharedPreferencesData: PreferencesData,
    private val fileData: ImageFileRepository,
    private val apiData: ApiService
) : FeedRepository {

    override fun saveBitmap(
        bitmap: Bitmap,
        fileName: String
    ): Single<File> = fileData.saveBitmap(
        bitmap,
        fileName
    )

    override fun saveFileFromPath(
        filePath: String,
        fileName: String
    ): Single<File> = fileData.saveImageFromPath(
        filePath,
        fileName
    )

    override fun clearSharedPreferences(): Completable = sharedPreferencesData.clearPreferences()

    /**
     * Forwards the action unchanged to the file repository.
     */
    override fun postAction(action: NotificationType) = fileData.postAction(action)

    override fun updateImage(
        feedId: Int,
        authorization: String,
        fileName: String,
        type: String,
        dateTime: String
    ): Observable<ApiInitializeImage> = apiData.updatePhoto(
        feedId,
        "Bearer $authorization",
        fileName,
        type,
        dateTime
    )
        .map { dto ->
            dto.toDomain()
        }
        .toObservable()

    override fun initializeImage(
        authorization: String,
        fileName: String,
        type: String,
        dateTime: String
    ): Observable<ApiInitializeImage> =
        apiData.createPhotoUpload(
            "Bearer $authorization",
            fileName,
            type,
            dateTime
        )
            .map { dto ->
                dto.toDomain()
            }
            .toObservable()

    override fun getFeed(
        authorization: String,
        feedId: Int
    ): Observable<ApiFeed> = apiData.getFeed(
        feedId,
        "Bearer $authorization"
    )
        .map { dto ->
            dto.toDomain()
        }
        .toObservable()

    override fun getFeeds(authorization: String): Observable<List<ApiFeed>> = apiData.getFeeds(
        "Bearer $authorization"
    )
        .map { dto -> dto.map { it.toDomain() } }
        .toObservable()

    override fun archiveFeed(
        authorization: String,
        feedId: Int
    ): Completable =
        apiData.deleteFeedPhotos(
            feedId,
            "Bearer $authorization"
        )
            .doOnComplete { fileData.postAction(NotificationType.PHOTO_DELETED) }

    override fun updateFeed(
        authorization: String,
        feed: Feed
    ): Completable {
        // The adapter is looked up on every call. The Feed is converted to ApiFeed and then to
        // ApiFeedDTO before serializing to a JSON string.
        val jsonAdapter = moshi.adapter<ApiFeedDTO>(ApiFeedDTO::class.java)
        val json: String = jsonAdapter.toJson(
            feed.toApiFeed().toData()
        )
        // The media type string is well formed, so toMediaTypeOrNull yields a JSON type for the
        // body.
        val requestBody: RequestBody = RequestBody.create(
            "application/json".toMediaTypeOrNull(), json
        )

        // The feed's own feedId picks the resource; the whole serialized feed is the body.
        return apiData.updateFeed(
            feed.feedId,
            "Bearer $authorization",
            requestBody
        )
            .doOnComplete {
                // blockingAwait holds the completion until the preferences are cleared. If
                // clearing fails, the exception thrown here reaches the subscriber as an error
                // instead of completion.
                sharedPreferencesData.clearPreferences()
                    .blockingAwait()
            }
    }

    /**
     * Only the three circumference values are sent; other Feed fields are not part of the request.
     */
    override fun createFeed(
        authorization: String,
        feed: Feed
    ): Observable<ApiFeed> = apiData.createFeed(
        "Bearer $authorization",
        bellyCircumference = feed.bellyCircumference,
        hipCircumference = feed.hipCircumference,
        thighCircumference = feed.thighCircumference
    )
        .map { dto ->
            dto.toDomain()
        }
        .doOnSuccess {
            // Runs after mapping succeeds and blocks the success until the preferences are
            // cleared; a clearing failure turns the result into an error.
            sharedPreferencesData.clearPreferences()
                .blockingAwait()
        }
        .toObservable()

    /**
     * Re-emits whenever the stored items change, mapping each stored body feed to a Feed.
     */
    override fun getFeedsFromLocal(): Observable<List<Feed>> =
        sharedPreferencesData.observeItems()
            .map { bodyMeasurementFeeds ->
                bodyMeasurementFeeds.map { bodyFeed ->
                    bodyFeed.toDomain()
                }
            }

    override fun deleteFeed(
        authorization: String,
        feedId: Int
    ): Completable =
        apiData.deleteFeed(
            feedId,
            "Bearer $authorization"
        )
            .doOnComplete { fileData.postAction(NotificationType.FEED_DELETED) }
}
