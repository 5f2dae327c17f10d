/*
 * Pushes locally stored feeds to the sync repository and then, optionally, uploads each feed's
 * photos. For each photo, the local path is saved to a file, the server is asked to initialize an
 * image record, the file is sent to the returned upload URL, and the file is deleted. Every step
 * inside the upload loop blocks, so photos go out one at a time in front, back, side order per
 * feed. The Completable is composed with the inherited runAsyncReturnOnMain.
 */
package com.dorrorel.f.f.rx

import com.dorrorel.model.ApiInitializeImage
import com.dorrorel.model.PhotoAngle
import com.dorrorel.repository.FeedRepository
import com.dorrorel.repository.SyncRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.repository.UploadService
import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import timber.log.Timber
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FeedSyncSource(
        private val keysDataSource: TokenRepository,
        private val mergeDataDataSource: SyncRepository,
        private val feedDataSource: FeedRepository,
        private val s3DataSource: UploadService
) : SchedulingCompletable() {

    /**
     * Builds a name from the angle and today's date in the default locale, such as
     * "acme-f-dd-MM-yyyy" for PhotoAngle.F. The same name results for every feed of one angle on
     * the same day.
     */
    private fun buildFileName(angle: PhotoAngle): String {
        val currentDate = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())
        val fileName = "acme-${angle.name.lowercase()}-$currentDate"
        return fileName
    }

    /**
     * The creation date sent to the server comes from the feed's own timestamp in Locale.ROOT, not
     * from the file-name date. singleOrError fails if initializeImage emits nothing or more than
     * one value. Each call subscribes to the token Single again.
     */
    private fun initImage(accessToken: Single<String>, type: PhotoAngle, millisTime: Long): Single<ApiInitializeImage> {
        val creationDate = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date(millisTime))
        return accessToken.flatMapObservable {
            feedDataSource.initializeImage(it, "${buildFileName(type)}.jpeg", type.name, creationDate)
        }.singleOrError()
    }

    /**
     * removeSurrounding strips the double quotes only when both ends carry one. blockingAwait
     * holds this thread until the upload finishes and throws if it fails, so the file is deleted
     * only after a successful upload. The return value is always true.
     */
    private fun uploadFile(apiInitializeImage: ApiInitializeImage, file: File): Boolean {
        val mediaType = "image/jpeg".toMediaTypeOrNull()!!
        val requestBody = RequestBody.create(mediaType, file)
        s3DataSource.uploadFile(apiInitializeImage.uploadUrl.removeSurrounding("\"", "\""), mediaType, requestBody)
                .blockingAwait()
        file.delete()
        return true
    }

    /**
     * Local feeds are read with blockingFirst as soon as this method is called, not when the
     * Completable is subscribed. Photos are uploaded only after saveEntries completes.
     */
    fun syncFeeds(downloadThumbnails: Boolean): Completable {
        val localFeeds = feedDataSource.getFeedsFromLocal().blockingFirst()
        val accessToken = keysDataSource.getApiToken()
        return accessToken
                .flatMapCompletable {
                    mergeDataDataSource.saveEntries(it, localFeeds)
                }
                .doOnComplete {
                    // Uploads the stored front, back and side photos of each feed
                    if (downloadThumbnails) {
                        localFeeds.forEach {
                            val front = it.imageFront
                            if (front?.isNotBlank() == true) {
                                // A blank or null path skips the photo. A file that does not exist
                                // after saving skips the upload.
                                val file = feedDataSource.saveFileFromPath(front, buildFileName(PhotoAngle.F)).blockingGet()
                                if (file.exists()) {
                                    // The doOnError loggers only record the failure, and
                                    // blockingGet still throws it. Because the throw happens
                                    // inside doOnComplete, the returned Completable errors and the
                                    // remaining photos are skipped.
                                    initImage(accessToken, PhotoAngle.F, it.creationTimeMilliseconds)
                                            .doOnSuccess { apiInitializeImage ->
                                                uploadFile(apiInitializeImage, file)
                                            }
                                            .doOnError(UploadErrorLogger)
                                            .blockingGet()
                                }
                            }
                            val back = it.imageBack
                            if (back?.isNotBlank() == true) {
                                val file = feedDataSource.saveFileFromPath(back, buildFileName(PhotoAngle.B)).blockingGet()
                                if (file.exists()) {
                                    initImage(accessToken, PhotoAngle.B, it.creationTimeMilliseconds)
                                            .doOnSuccess { apiInitializeImage ->
                                                uploadFile(apiInitializeImage, file)
                                            }
                                            .doOnError(ThumbnailErrorLogger)
                                            .blockingGet()
                                }
                            }
                            val side = it.imageSide
                            if (side?.isNotBlank() == true) {
                                val file = feedDataSource.saveFileFromPath(side, buildFileName(PhotoAngle.S)).blockingGet()
                                if (file.exists()) {
                                    initImage(accessToken, PhotoAngle.S, it.creationTimeMilliseconds)
                                            .doOnSuccess { apiInitializeImage ->
                                                uploadFile(apiInitializeImage, file)
                                            }
                                            .doOnError(LinkErrorLogger)
                                            .blockingGet()
                                }
                            }
                        }
                    }
                }
                .compose(CompletableReturnOnMainTransformer(::runAsyncReturnOnMain))
    }

    /**
     * All three loggers send the throwable to Timber.e. This one serves front photos,
     * ThumbnailErrorLogger serves back photos, and LinkErrorLogger serves side photos.
     */
    private object UploadErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e(t)
        }
    }

    private object ThumbnailErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e(t)
        }
    }

    private object LinkErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e(t)
        }
    }
}
