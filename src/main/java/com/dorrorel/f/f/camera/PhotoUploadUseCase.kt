/*
 * Saves the bitmap to a file while registering the image with the feed backend under an API token,
 * then uploads the file to the URL that registration returns. The two Singles are zipped, so the
 * upload runs only after both succeed. The local file is then deleted, a PHOTO_ADDED action is
 * posted, and the true result is delayed 500 ms.
 */
package com.dorrorel.f.f.camera

import android.graphics.Bitmap
import com.dorrorel.repository.FeedRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.repository.UploadService
import com.dorrorel.scheduling.SchedulingSingle
import com.dorrorel.data.model.NotificationType
import com.dorrorel.model.ApiInitializeImage
import com.dorrorel.model.PhotoAngle
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Use case which saves a bitmap and uploads it to S3
 */
class PhotoUploadUseCase constructor(private val feedDataSource: FeedRepository,
                                     private val keysDataSource: TokenRepository,
                                     private val s3DataSource: UploadService) : SchedulingSingle<Boolean>() {

    /**
     * Any error from the token, save, registration or upload ends the returned Single with that
     * error instead of true.
     */
    fun uploadBitmap(bitmap: Bitmap,
                     fileName: String,
                     type: PhotoAngle,
                     timestamp: Long,
                     feedId: Int): Single<Boolean> {
        // Uses the default time zone, so timestamp 0 gives 1970-01-01 in UTC but 1969-12-31 west
        // of it.
        val dateString = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date(timestamp))
        val savedFile = feedDataSource.saveBitmap(bitmap, fileName)
        // singleOrError fails if the update or initialize stream emits no item or more than one.
        val initializedS3 = keysDataSource.getApiToken().flatMapObservable { key ->
            // -1 means there is no existing feed entry, so a new image is initialized
            if (feedId != -1) {
                feedDataSource.updateImage(feedId, key, "$fileName.jpeg", type.name, dateString)
            } else {
                feedDataSource.initializeImage(key, "$fileName.jpeg", type.name, dateString)
            }
        }.singleOrError()
        // blockingGet makes the upload block the zipper's thread; if it throws, the file stays and
        // no action is posted.
        return Singles.zip(initializedS3, savedFile) { t1: ApiInitializeImage, t2: File ->
                val mediaType = "image/jpeg".toMediaTypeOrNull()!!
                // the upload URL arrives wrapped in quotes
                s3DataSource.uploadFile(
                    t1.uploadUrl.removeSurrounding(prefix = "\"", suffix = "\""),
                    mediaType,
                    RequestBody.create(mediaType, t2)).blockingGet()
                t2.delete()
                feedDataSource.postAction(NotificationType.PHOTO_ADDED)
                true
            }
            .delay(500, TimeUnit.MILLISECONDS)
            .compose(this::runAsyncReturnOnMain)
    }
}
