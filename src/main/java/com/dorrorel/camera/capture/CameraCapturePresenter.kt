/*
 * Drives a camera capture screen: binding shows the meal for the photo angle and checks camera
 * permission, starting the assigned Fotoapparat if it is granted or otherwise listening for
 * permission changes. A capture stores the bitmap, then checks external storage permission before
 * giving the view the bitmap with the feed builder, entry mode and angle. Every use-case
 * subscription goes into the disposables from BasePresenter, and view updates go through
 * executeViewChange. camera, feedBuilder and photoType must be assigned before the flows that read
 * them. Each unbind clears camera and stops it.
 */
package com.dorrorel.camera.capture

import android.graphics.Bitmap
import com.dorrorel.base.BasePresenter
import com.dorrorel.model.EntryMode
import com.dorrorel.model.FeedBuilder
import com.dorrorel.model.Permission
import com.dorrorel.model.PermissionStatus
import com.dorrorel.model.PhotoAngle
import com.dorrorel.f.f.camera.CaptureBitmapUseCase
import com.dorrorel.f.f.camera.CheckCameraUseCase
import com.dorrorel.f.f.camera.CheckExternalStorageUseCase
import com.dorrorel.f.f.camera.ObserveCameraStateUseCase
import com.dorrorel.f.f.camera.ObserveExternalStorageStateUseCase
import com.dorrorel.f.f.camera.StartCameraUseCase
import com.dorrorel.f.f.camera.StopCameraUseCase
import io.fotoapparat.Fotoapparat
import timber.log.Timber

/*
 * Presenter - MVP (Model - View - Presenter)
 */
class CameraCapturePresenter internal constructor(
        private val startCameraUseCase: StartCameraUseCase,
        private val stopCameraUseCase: StopCameraUseCase,
        private val capturePhotoUseCase: CaptureBitmapUseCase,
        private val checkCameraPermissionUseCase: CheckCameraUseCase,
        private val listenForCameraPermissionChanges: ObserveCameraStateUseCase,
        private val checkExternalStoragePermissionUseCase: CheckExternalStorageUseCase,
        private val listenForExternalStoragePermissionChanges: ObserveExternalStorageStateUseCase) : BasePresenter<PhotoView>() {

    /**
     * Nullable so that stopCamera can drop it; with null, a granted initial check starts nothing,
     * but the permission-change path reads it with !! and needs it set.
     */
    var camera: Fotoapparat? = null
    /**
     * Read on every path that calls the view's showPhoto, so it must be assigned before a photo is
     * captured or supplied.
     */
    lateinit var feedBuilder: FeedBuilder
    /**
     * Read in onFirstBind and onRebind, so it must be assigned before the presenter is first
     * bound.
     */
    lateinit var photoType: PhotoAngle
    /**
     * Set before the storage check runs, because that check's success handlers read it with !!.
     */
    private var photo: Bitmap? = null
    /**
     * Passed unchanged to the view's showPhoto; this class never changes it from FIRST.
     */
    var cameraState = EntryMode.FIRST

    private fun capturePhoto() {
        Timber.d("Trying to capture photo")
        disposables.add(capturePhotoUseCase
                .captureBitmap()
                .subscribe({ bitmap -> capturePhotoSuccess(bitmap) }, { throwable -> capturePhotoError(throwable) }))
    }

    private fun capturePhotoError(throwable: Throwable) {
        Timber.e(throwable, "Failed to capture photo")
    }

    private fun capturePhotoSuccess(bitmap: Bitmap) {
        Timber.d("Photo captured successfully")
        photo = bitmap
        // false picks the photo branch, so granted storage shows the captured bitmap instead of
        // the empty state.
        checkExternalStoragePermission(false)
    }

    private fun checkCameraPermission() {
        Timber.d("Trying to check if camera permission is granted")
        disposables.add(checkCameraPermissionUseCase
                .checkCamera()
                .subscribe({ hasCameraPermission -> checkCameraPermissionSuccess(hasCameraPermission) }
                ) { throwable -> checkCameraPermissionError(throwable) })
    }

    private fun checkCameraPermissionError(throwable: Throwable) {
        Timber.e(throwable, "Failed to check if camera permission is granted")
    }

    /**
     * A denial does not fail; it subscribes for later changes so the camera can start once access
     * is granted.
     */
    private fun checkCameraPermissionSuccess(hasCameraPermission: Boolean) {
        Timber.d("Check if camera permission is granted success with value: %s", hasCameraPermission)
        if (hasCameraPermission) {
            camera?.let { startCamera(it) }
        } else {
            startListenForCameraPermissionChanges()
            executeViewChange { it.showLoading() }
        }
    }

    /**
     * Each call adds a new subscription, and each denied call also adds another change listener.
     */
    fun checkExternalStoragePermission(openGallery: Boolean) {
        Timber.d("Trying to check if external storage permission is granted")
        disposables.add(checkExternalStoragePermissionUseCase
                .checkExternalStorage()
                .subscribe({ hasExternalStoragePermission -> handleExternalStoragePermissionChecked(hasExternalStoragePermission, openGallery) }
                ) { throwable -> checkExternalStoragePermissionError(throwable) })
    }

    private fun checkExternalStoragePermissionError(throwable: Throwable) {
        Timber.e(throwable, "Failed to check if external storage permission is granted")
    }

    private fun handleExternalStoragePermissionChecked(hasExternalStoragePermission: Boolean, openGallery: Boolean) {
        Timber.d("Check if external storage permission is granted success with value: %s", hasExternalStoragePermission)
        // Both granted branches call showDetails first, then either showEmpty for the gallery or
        // showPhoto with the stored bitmap.
        if (hasExternalStoragePermission) {
            if (openGallery) {
                executeViewChange {
                    it.showDetails()
                    it.showEmpty()
                }
            } else {
                executeViewChange {
                    it.showDetails()
                    it.showPhoto(feedBuilder, cameraState, photoType, photo!!)
                }
            }
        } else {
            // openGallery is captured in the listener, so a later grant resumes the same gallery
            // or photo flow that asked.
            startListenForExternalStoragePermissionChanges(openGallery)
            executeViewChange { it.hideDetails() }
        }
    }

    private fun startCamera(camera: Fotoapparat) {
        Timber.d("Trying to start camera for: %s", camera)
        disposables.add(startCameraUseCase
                .startCamera(camera)
                .subscribe({ startCameraSuccess() }, { throwable -> startCameraError(throwable) }))
    }

    private fun startCameraError(throwable: Throwable) {
        Timber.e(throwable, "Failed to start camera")
    }

    private fun startCameraSuccess() {
        Timber.d("Camera started successfully")
        executeViewChange { it.showSummary() }
    }

    private fun startListenForCameraPermissionChanges() {
        Timber.d("Trying to start listen for camera permission changes")
        disposables.add(listenForCameraPermissionChanges
                .observeCameraState()
                .subscribe({ permission -> startListenForCameraPermissionChangesSuccess(permission) }
                ) { throwable -> startListenForCameraPermissionChangesError(throwable) })
    }

    private fun startListenForCameraPermissionChangesError(throwable: Throwable) {
        Timber.e(throwable, "Failed to start listen for camera permission changes")
    }

    private fun startListenForCameraPermissionChangesSuccess(permission: Permission) {
        Timber.d("Camera permission changed: %s", permission)
        // Reference equality works because PermissionStatus values are compared as enum constants.
        if (permission.permissionStatus === PermissionStatus.GRANTED) {
            // camera must still be set here; stopCamera nulls it, so a grant arriving after unbind
            // throws.
            startCamera(camera!!)
        } else {
            // shouldShowRationale picks showLoading when the user can still be asked and
            // hideDialog otherwise.
            if (permission.shouldShowRationale) {
                executeViewChange { it.showLoading() }
            } else {
                executeViewChange { it.hideDialog() }
            }
        }
    }

    private fun startListenForExternalStoragePermissionChanges(openGallery: Boolean) {
        Timber.d("Trying to start listen for external storage permission changes")
        disposables.add(listenForExternalStoragePermissionChanges
                .observeExternalStorageState()
                .subscribe({ permission -> handleExternalStoragePermissionChanged(permission, openGallery) }
                ) { throwable -> startListenForExternalStoragePermissionChangesError(throwable) })
    }

    private fun startListenForExternalStoragePermissionChangesError(throwable: Throwable) {
        Timber.e(throwable, "Failed to start listen for external storage permission changes")
    }

    /**
     * Unlike the initial check, a grant here skips showDetails; a denial hides details when a
     * rationale applies, else calls the view's onDone.
     */
    private fun handleExternalStoragePermissionChanged(permission: Permission, openGallery: Boolean) {
        Timber.d("External storage permission changed: %s", permission)
        if (permission.permissionStatus === PermissionStatus.GRANTED) {
            if (openGallery) {
                executeViewChange { it.showEmpty() }
            } else {
                executeViewChange { it.showPhoto(feedBuilder, cameraState, photoType, photo!!) }
            }
        } else {
            if (permission.shouldShowRationale) {
                executeViewChange { it.hideDetails() }
            } else {
                executeViewChange { it.onDone() }
            }
        }
    }

    private fun stopCamera() {
        Timber.d("Trying to Stop camera")

        // Cleared before the stop request, so later permission checks skip startCamera until a new
        // camera is assigned.
        camera = null

        disposables.add(stopCameraUseCase
                .stopCamera()
                .subscribe({ stopCameraSuccess() }, { throwable -> stopCameraError(throwable) }))
    }

    private fun stopCameraError(throwable: Throwable) {
        Timber.e(throwable, "Failed to stop camera")
    }

    private fun stopCameraSuccess() {
        Timber.d("Camera stopped successfully")

        executeViewChange { it.showDetails() }
    }

    /**
     * Capture goes through the use case, and success leads on to the storage check and then the
     * photo display.
     */
    fun onCapturePhotoSelected() {
        Timber.d("Capture photo selected")
        capturePhoto()
    }

    /**
     * Unlike a capture, a supplied bitmap goes to the view without any storage permission check.
     */
    fun showPhoto(bitmap: Bitmap) {
        this.photo = bitmap
        executeViewChange {
            it.showPhoto(feedBuilder, cameraState, photoType, this@CameraCapturePresenter.photo!!)
        }
    }

    /**
     * First bind shows the meal, then checks permission; granted access ends in showSummary after
     * the camera starts.
     */
    override fun onFirstBind() {
        super.onFirstBind()
        executeViewChange { it.showMeal(photoType) }
        checkCameraPermission()
    }

    override fun onRebind() {
        super.onRebind()
        // Rebind shows the summary at once as well as after a successful camera start, and then
        // checks permission again.
        executeViewChange {
            it.showMeal(photoType)
            it.showSummary()
        }

        checkCameraPermission()
    }

    /**
     * Runs stopCamera after the base unbind, so each unbind clears camera and requests a stop.
     */
    override fun unbind() {
        super.unbind()
        stopCamera()
    }
}
