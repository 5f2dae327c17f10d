package com.dorrorel.camera

import io.fotoapparat.Fotoapparat
import io.fotoapparat.result.PhotoResult
import io.reactivex.Completable
import io.reactivex.Single

class CameraControllerImpl : CameraController {
    var camera: Fotoapparat? = null
    override fun getCameraInfo(): Single<PhotoResult> = Single.create {
        try {
            // Fails with this message when no camera is stored, such as before openCamera or after
            // closeCamera.
            checkNotNull(camera) { "Camera not initialized!" }
            it.onSuccess(camera!!.takePicture())
        } catch (e: Throwable) {
            it.tryOnError(e)
        }
    }

    override fun openCamera(camera: Fotoapparat): Completable =  Completable.create {
        try {
            // Stored before start() runs, so closeCamera can still reach it if start() throws.
            this.camera = camera
            this.camera!!.start()
            it.onComplete()
        } catch (e: Throwable) {
            it.tryOnError(e)
        }
    }

    override fun closeCamera(): Completable {
        return Completable.create {
            try {
                camera?.stop()
                // Cleared only after stop() succeeds, so openCamera is needed again.
                camera = null
                it.onComplete()
            } catch (e: Throwable) {
                it.tryOnError(e)
            }
        }
    }
}
