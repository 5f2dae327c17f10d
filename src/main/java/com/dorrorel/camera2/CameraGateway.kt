/*
 * Declares the camera operations as Rx types: selecting a Fotoapparat camera, capturing one Bitmap
 * and releasing the camera.
 */
package com.dorrorel.camera2

import android.graphics.Bitmap
import io.fotoapparat.Fotoapparat
import io.reactivex.Completable
import io.reactivex.Single

interface CameraGateway {

    fun selectCamera(camera: Fotoapparat): Completable

    fun capturePhoto(): Single<Bitmap>

    fun releaseCamera(): Completable
}
