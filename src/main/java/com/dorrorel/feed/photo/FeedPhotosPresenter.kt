/*
 * Drives a screen that shows one feed: it renders the feed, removes the whole feed or its photos
 * through use cases, and turns clicks into view calls. Every view update goes through
 * executeViewChange from BasePresenter, and each asynchronous subscription is kept in disposables.
 * On each bind it checks external storage permission and renders the feed; if permission is
 * missing it also subscribes to permission changes. The lateinit feed must be assigned before
 * binding or any handler that reads it, and setPhotoType must run before onCompareClicked.
 */
package com.dorrorel.feed.photo

import android.text.format.DateUtils
import com.dorrorel.model.ApiFeed
import com.dorrorel.model.Feed
import com.dorrorel.model.Permission
import com.dorrorel.model.PermissionStatus
import com.dorrorel.model.PhotoAngle
import com.dorrorel.mapper.parseError
import com.dorrorel.mapper.FeedMapper.toFeed
import com.dorrorel.f.f.camera.CheckExternalStorageUseCase
import com.dorrorel.f.f.camera.ObserveExternalStorageStateUseCase
import com.dorrorel.core.form.ImageRestoreCompletable
import com.dorrorel.core.form.RemoveImagesSource
import com.dorrorel.base.BasePresenter
import com.dorrorel.utils.disposeOn
import retrofit2.HttpException
import timber.log.Timber

class FeedPhotosPresenter(
    private val removeFeedUseCase: ImageRestoreCompletable,
    private val removeFeedPhotosUseCase: RemoveImagesSource,
    private val checkExternalStoragePermissionUseCase: CheckExternalStorageUseCase,
    private val listenForExternalStoragePermissionChanges: ObserveExternalStorageStateUseCase
) : BasePresenter<SettingsView>() {

    /**
     * Public so the caller can supply the feed; it is replaced after a photo removal. Reading it
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var feed: Feed
    /**
     * Written only by setPhotoType and read only by onCompareClicked.
     */
    private lateinit var photoTypeSnapped: PhotoAngle

    /**
     * The second argument is true only when the feed's creation time falls on the current day, as
     * DateUtils.isToday reckons it.
     */
    private fun showFeed() = executeViewChange {
        it.showLessonState(
            feed,
            DateUtils.isToday(feed.creationTimeMilliseconds)
        )
    }

    private fun feedRemovalError(throwable: Throwable) = Timber.w(throwable).let {
        // Only an HttpException yields a parsed error body; any other throwable, or a response
        // that parses to nothing, leaves error null, so showToast receives a null message.
        val error = (throwable as? HttpException)?.response()?.parseError()
        executeViewChange { it.hideProgress() }
        executeViewChange { it.showToast(error?.message) }
    }

    private fun feedRemovalSuccessful() {
        Timber.d("Feed removed")
        executeViewChange { it.hideProgress() }
        executeViewChange { it.closeScreen() }
    }

    private fun removeFeed() {
        // Paired with hideProgress, which both the success and the error path call, so the view never
        // stays in this state after the request finishes.
        executeViewChange { it.showProgress() }
        // The feedId is the only data sent; on success the screen closes rather than re-rendering.
        removeFeedUseCase.execute(feed.feedId)
            .subscribe(::feedRemovalSuccessful, ::feedRemovalError)
            .disposeOn(disposables)
    }

    /**
     * Same handling as feedRemovalError, except that the stack trace is printed directly instead
     * of going through Timber.
     */
    private fun removeFeedPhotoError(throwable: Throwable) = throwable.printStackTrace().let {
        val error = (throwable as? HttpException)?.response()?.parseError()
        executeViewChange { it.hideProgress() }
        executeViewChange { it.showToast(error?.message) }
    }


    private fun removeFeedPhotoSuccessful(updatedFeed: ApiFeed) {
        executeViewChange { it.hideProgress() }
        // The server's copy of the feed is mapped and stored, so later removals, edits and renders
        // use the updated data rather than the stale one.
        feed = updatedFeed.toFeed()
        showFeed()
        executeViewChange { it.setEnabled(false) }
    }

    private fun removeFeedPhoto(updateFeed: Feed) {
        executeViewChange { it.showProgress() }
        // The whole current feed is passed, and the ApiFeed that comes back drives
        // removeFeedPhotoSuccessful.
        removeFeedPhotosUseCase.removeImages(updateFeed)
            .subscribe(::removeFeedPhotoSuccessful, ::removeFeedPhotoError)
            .disposeOn(disposables)
    }

    private fun startListenForExternalStoragePermissionChanges() {
        Timber.d("Trying to start listen for external storage permission changes")
        disposables.add(
            listenForExternalStoragePermissionChanges.observeExternalStorageState()
                .subscribe(
                    ::startListenForExternalStoragePermissionChangesSuccess,
                    ::startListenForExternalStoragePermissionChangesError
                )
        )
    }

    private fun startListenForExternalStoragePermissionChangesError(throwable: Throwable) {
        Timber.e(throwable, "Failed to start listen for external storage permission changes")
    }

    private fun startListenForExternalStoragePermissionChangesSuccess(permission: Permission) {
        Timber.d("External storage permission changed: %s", permission)
        // A grant re-renders the feed; a denial asks the view to reload when a rationale should be
        // shown, and to retry otherwise.
        if (permission.permissionStatus == PermissionStatus.GRANTED) {
            showFeed()
        } else {
            if (permission.shouldShowRationale) {
                executeViewChange { it.reload() }
            } else {
                executeViewChange { it.retry() }
            }
        }
    }

    private fun checkExternalStoragePermission() {
        Timber.d("Trying to check if external storage permission is granted")
        disposables.add(
            checkExternalStoragePermissionUseCase.checkExternalStorage()
                .subscribe(::checkExternalStoragePermissionSuccess, ::checkExternalStoragePermissionError)
        )
    }

    private fun checkExternalStoragePermissionError(throwable: Throwable) {
        Timber.e(throwable, "Failed to check if external storage permission is granted")
    }

    private fun checkExternalStoragePermissionSuccess(hasPermission: Boolean) {
        Timber.d("Check if external storage permission is granted success with value: %s", hasPermission)
        // When permission is missing, the listener is started first so that a later grant
        // re-renders the feed through startListenForExternalStoragePermissionChangesSuccess.
        if (hasPermission) {
            showFeed()
        } else {
            startListenForExternalStoragePermissionChanges()
            executeViewChange { it.reload() }
        }
    }

    /**
     * Details are hidden before the removal request starts; the progress indicator from removeFeed
     * follows.
     */
    fun onRemoveFeedClicked() = executeViewChange { it.hideDetails() }.also {
        removeFeed()
    }

    fun onRemovePhotoClicked() = executeViewChange { it.hideDetails() }.also {
        removeFeedPhoto(updateFeed = feed)
    }

    fun setPhotoType(photoType: PhotoAngle) {
        Timber.d("Image selected $photoType")
        photoTypeSnapped = photoType
    }

    fun onMenuSelected() {
        Timber.d("Menu selected")
        executeViewChange { it.hideDetails() }
    }

    fun onGalleryClicked() = executeViewChange { it.showEmptyState() }

    fun onCameraClicked() = executeViewChange { it.refresh() }

    fun onEditFeed() = executeViewChange { it.hideDetails() }.also {
        executeViewChange { it.bindLesson(feed = feed) }
    }

    /**
     * An empty or whitespace-only path disables the view, for example "" or "  " gives
     * setEnabled(false).
     */
    fun onPhotoPathSelected(photoPath: String) = executeViewChange { it.setEnabled(!photoPath.isBlank()) }

    /**
     * showFeed runs at once, without waiting for the asynchronous permission check, and runs again
     * if that check reports the permission as granted.
     */
    override fun onFirstBind() {
        super.onFirstBind()
        checkExternalStoragePermission()
        showFeed()
    }

    /**
     * Repeats the first-bind steps, so a rebound view gets a fresh permission check and render.
     */
    override fun onRebind() {
        super.onRebind()
        checkExternalStoragePermission()
        showFeed()
    }

    fun onAddPhotosClicked() {
        Timber.d("Add photos selected")
        executeViewChange { it.bindLesson(feed = feed) }
    }

    fun onBackClicked() {
        Timber.d("Back selected")
        executeViewChange { it.closeScreen() }
    }

    fun onCompareClicked() {
        Timber.d("Compare selected")
        // Throws if setPhotoType has not yet been called, since photoTypeSnapped is lateinit.
        executeViewChange { it.showPlaylist(photoTypeSnapped) }
    }
}
