/*
 * Declares reactive operations to open a given Fotoapparat camera, close it, and take a picture.
 */
package com.dorrorel.camera

import io.fotoapparat.Fotoapparat
import io.fotoapparat.result.PhotoResult
import io.reactivex.Completable
import io.reactivex.Single

interface CameraController {
    fun getCameraInfo(): Single<PhotoResult>
    fun openCamera(camera: Fotoapparat): Completable
    fun closeCamera(): Completable
}
