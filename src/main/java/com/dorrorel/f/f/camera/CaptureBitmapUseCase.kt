/*
 * Takes a photo from the camera gateway as a Single bitmap that subscribes on the io scheduler and
 * delivers its result or error on Android's main thread.
 */
package com.dorrorel.f.f.camera

import android.graphics.Bitmap
import com.dorrorel.camera2.CameraGateway
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single

class CaptureBitmapUseCase(private val cameraDataSource: CameraGateway) :
        SchedulingSingle<Bitmap>() {

    fun captureBitmap(): Single<Bitmap> {
        // capturePhoto() is called at once on the caller's thread, and only subscribing to its
        // Single moves to io.
        return cameraDataSource.capturePhoto().compose(CaptureBitmapWrapper(this::runAsyncReturnOnMain))
    }

}
