package com.dorrorel.camera2

import android.graphics.Bitmap
import com.dorrorel.camera.CameraController
import com.dorrorel.image.ImageFileRepository
import com.dorrorel.mapper.toDomain
import io.fotoapparat.Fotoapparat
import io.fotoapparat.result.PhotoResult
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

class CameraGatewayImpl(
    private val cameraData: CameraController,
    private val fileData: ImageFileRepository
) : CameraGateway {
    override fun capturePhoto(): Single<Bitmap> {
        return cameraData.getCameraInfo().map(PhotoBitmapMapper)
    }

    override fun selectCamera(camera: Fotoapparat): Completable {
        return cameraData.openCamera(camera)
    }

    override fun releaseCamera(): Completable {
        return cameraData.closeCamera()
    }

    /**
     * A stateless singleton, so one instance serves every capture without allocation.
     */
    private object PhotoBitmapMapper: Function<PhotoResult, Bitmap> {
        override fun apply(it: PhotoResult): Bitmap {
            return it.toDomain()
        }
    }
}
