/*
 * Drives a photo preview screen. On first bind it reloads the feed by id and shows the captured
 * bitmap, and the user then confirms, recaptures or goes back. Confirming checks external storage
 * permission. If permission is missing, it subscribes to permission changes so the upload starts
 * once permission is granted. Each successful upload moves from front to side to back, and after
 * the back photo photoStep picks the final view change. feedBuilder, photoType and
 * photoPreviewBitmap are lateinit and must be set before binding or confirming.
 */
package com.dorrorel.photo.preview

import android.graphics.Bitmap
import com.dorrorel.model.ApiFeed
import com.dorrorel.model.EntryMode
import com.dorrorel.model.Feed
import com.dorrorel.model.FeedBuilder
import com.dorrorel.model.Permission
import com.dorrorel.model.PermissionStatus
import com.dorrorel.model.PhotoAngle
import com.dorrorel.mapper.parseError
import com.dorrorel.mapper.FeedMapper.toFeed
import com.dorrorel.f.f.camera.CheckExternalStorageUseCase
import com.dorrorel.f.f.camera.ObserveExternalStorageStateUseCase
import com.dorrorel.f.f.camera.PhotoUploadUseCase
import com.dorrorel.core.form.RestoreImagesSource
import com.dorrorel.base.BasePresenter
import com.dorrorel.utils.disposeOn
import io.reactivex.functions.Consumer
import retrofit2.HttpException
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PhotoPreviewPresenter(
        private val restoreApiFeedUseCase: RestoreImagesSource,
        private val storeImageUseCase: PhotoUploadUseCase,
        private val checkExternalStoragePermissionUseCase: CheckExternalStorageUseCase,
        private val listenForExternalStoragePermissionChanges: ObserveExternalStorageStateUseCase
) : BasePresenter<DetailView>() {

    /**
     * Set only when a feed restore succeeds, and read when the EDIT path restores again with
     * isResume true to show the portion.
     */
    private lateinit var feed: Feed

    /**
     * restoreApiFeed reads this for the feed id before any restore, so it must be assigned before
     * onFirstBind. A successful restore replaces it with a builder made from the server copy.
     */
    lateinit var feedBuilder: FeedBuilder

    lateinit var photoType: PhotoAngle

    var photoStep = EntryMode.FIRST

    lateinit var photoPreviewBitmap: Bitmap

    /**
     * Non-null once a restore has succeeded, and onRebind uses that to skip a second restore.
     */
    private var bitmapCopy: Bitmap? = null

    fun onCorrectPhotoSelected() {
        Timber.d("Photo correct selected")
        checkExternalStoragePermission()
    }

    fun onRecaptureSelected() {
        Timber.d("Recapture image selected")
        // Recapture and back share one path, which only switches the view to the list.
        deletePhoto()
    }

    fun onBackSelected() {
        Timber.d("Back selected")
        deletePhoto()
    }

    private fun deletePhoto() {
        Timber.d("Trying to delete stored photo")
        executeViewChange { it.showList() }
    }

    private fun checkExternalStoragePermission() {
        Timber.d("Trying to check if external storage permission is granted")
        // An error is only logged, so the screen stays as it is.
        disposables.add(checkExternalStoragePermissionUseCase.checkExternalStorage()
                .subscribe(Consumer(this::checkExternalStoragePermissionSuccess),
                        Consumer(this::checkExternalStoragePermissionError)))
    }

    private fun checkExternalStoragePermissionError(e: Throwable) {
        Timber.e(e, "Failed to check if external storage permission is granted")
    }

    private fun checkExternalStoragePermissionSuccess(isGranted: Boolean) {
        Timber.d("Check if external storage permission is granted success with value: %s", isGranted)
        if (isGranted) {
            storePhoto()
        } else {
            // Watching permission changes lets the upload start later without the user confirming
            // again, and the content stays hidden meanwhile.
            listenExternalStoragePermissionChanges()
            executeViewChange { it.hideContent() }
        }
    }

    // -1 when the feed holds no image id for the current photo type
    private fun getPhotoIdForType(): Int {
        val feed = feedBuilder.toFeed()
        val photoId = when (photoType) {
            PhotoAngle.F -> feed.imageFrontId
            PhotoAngle.S -> feed.imageSideId
            PhotoAngle.B -> feed.imageBackId
        } ?: -1
        return photoId
    }

    private fun storePhoto() {
        Timber.d("Trying to store photo: %s", photoPreviewBitmap)
        // The loading state stays until storePhotoSuccess or storePhotoError hides it.
        executeViewChange { it.showLoading2() }
        // The creation time and the image id for this angle (-1 if none) come from the current
        // feedBuilder, so after a restore they are the server's values.
        disposables.add(
                storeImageUseCase.uploadBitmap(photoPreviewBitmap,
                        createPhotoFileName(),
                        photoType,
                        feedBuilder.toFeed().creationTimeMilliseconds,
                        getPhotoIdForType())
                        .subscribe(Consumer(this::storePhotoSuccess), Consumer(this::storePhotoError)))
    }

    private fun storePhotoError(e: Throwable) {
        Timber.e(e, "Filed to store photo")
        // Only HTTP failures carry a parsed body, so any other error reaches showMessage with a
        // null message.
        val errorResponse = (e as? HttpException)?.response()?.parseError()

        executeViewChange { it.hideLoading2() }
        executeViewChange { it.showMessage(errorResponse?.message) }
    }

    /**
     * Photos go F (front), then S (side), then B (back). Only a stored B photo ends the sequence and hands
     * over to photoStep.
     */
    private fun storePhotoSuccess(it: Boolean) {
        Timber.d("Photo stored successfully")
        executeViewChange {
            it.hideLoading2()
            when (photoType) {
                PhotoAngle.F -> executeViewChange { it.showMeal(feedBuilder, photoStep, PhotoAngle.S) }
                PhotoAngle.S -> executeViewChange { it.showMeal(feedBuilder, photoStep, PhotoAngle.B) }
                PhotoAngle.B -> resumeFlow()
            }
        }
    }

    private fun listenExternalStoragePermissionChanges() {
        Timber.d("Trying to start listen for external storage permission changes")
        disposables.add(listenForExternalStoragePermissionChanges.observeExternalStorageState()
                .subscribe(Consumer(this::startListenForExternalStoragePermissionChangesSuccess),
                        Consumer(this::startListenForExternalStoragePermissionChangesError)))
    }

    private fun startListenForExternalStoragePermissionChangesError(e: Throwable) {
        Timber.e(e, "Failed to start listen for external storage permission changes")
    }

    private fun startListenForExternalStoragePermissionChangesSuccess(permission: Permission) {
        Timber.d("External storage permission changed: %s", permission)
        // GRANTED uploads at once. A denial that can still show a rationale hides the content, and
        // any other status ends the screen through onDone.
        if (permission.permissionStatus == PermissionStatus.GRANTED) {
            storePhoto()
        } else if (permission.shouldShowRationale) {
            executeViewChange { it.hideContent() }
        } else {
            executeViewChange { it.onDone() }
        }
    }

    private fun createPhotoFileName(): String {
        val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        val date = simpleDateFormat.format(Date())
        // Locale.ROOT keeps the lowercasing the same on every device. Under a Turkish default
        // locale, an "I" would otherwise lose its dot.
        val then = photoType.name.toLowerCase(Locale.ROOT)
        // Example: S gives "mizaga-s-" followed by the dd-MM-yyyy date, so the same photo
        // type on the same day always yields the same name.
        return "mizaga-$then-$date"
    }

    override fun onFirstBind() {
        super.onFirstBind()
        restoreApiFeed(false)
    }

    override fun onRebind() {
        super.onRebind()
        // bitmapCopy is set only by a successful restore, so a rebind after one goes to the list
        // instead of fetching again.
        if (bitmapCopy != null) {
            executeViewChange { it.showList() }
        } else {
            restoreApiFeed(false)
        }
    }

    private fun restoreApiFeed(isResume: Boolean) {
        executeViewChange { it.showLoading2() }
        // The id comes from whatever feedBuilder holds at this moment. isResume is passed through
        // to choose between showing the photo and showing the feed portion.
        restoreApiFeedUseCase.execute(feedBuilder.toFeed().feedId)
                .subscribe(Consumer { apiFeed -> onFeedRestored(apiFeed, isResume) }, Consumer(this::restoreApiFeedError))
                .disposeOn(disposables)
    }

    private fun restoreApiFeedError(e: Throwable) {
        Timber.e(e)
        val errorResponse = (e as? HttpException)?.response()?.parseError()

        executeViewChange { it.hideLoading2() }
        executeViewChange { it.showMessage(errorResponse?.message) }
    }

    private fun onFeedRestored(apiFeed: ApiFeed, isResume: Boolean) {
        Timber.d("Feed restored succeed")
        // Replacing the builder here means later uploads use the restored feed's image ids and
        // creation time.
        feedBuilder = FeedBuilder().fromFeed(apiFeed.toFeed())
        feed = feedBuilder.toFeed()
        // photoPreviewBitmap must already be set, or this lateinit read throws before the view
        // changes. Assigning the copy here is what keeps the non-null assertion below from
        // failing.
        bitmapCopy = photoPreviewBitmap

        executeViewChange {
            it.hideLoading2()
            if (isResume) {
                it.showPortion(feed)
            } else {
                it.showPhoto(bitmapCopy!!)
            }
        }
    }

    private fun resumeFlow() {
        handlePhotoStep()
    }

    private fun handlePhotoStep() {
        // FIRST hides the list and NEW shows the retry view. EDIT fetches the feed again and shows
        // its portion, and any other mode does nothing.
        when (photoStep) {
            EntryMode.FIRST -> executeViewChange { it.hideList() }
            EntryMode.NEW ->
                executeViewChange {
                    it.showRetry()
                }
            EntryMode.EDIT -> {
                restoreApiFeed(true)
            }
            else -> {}
        }
    }
}
