package com.dorrorel.camera2

import android.graphics.Bitmap
import com.dorrorel.camera.CameraController
import com.dorrorel.image.ImageFileRepository
import com.dorrorel.mapper.toDomain
import f.a.l.e_2
import f.c.b_2
import f.c.e0.g_2
import f.c.w

/**
 * Forwards every call to CameraController. Only capturePhoto converts its result.
 */
class CameraGatewayImpl(
    private val cameraData: CameraController,
    private val fileData: ImageFileRepository
) : CameraGateway {
    override fun capturePhoto(): w<Bitmap> {
        return cameraData.capturePhoto().r(PhotoBitmapMapper)
    }

    override fun selectCamera(camera: f.a.a): b_2 {
        return cameraData.openCamera(camera)
    }

    override fun releaseCamera(): b_2 {
        return cameraData.closeCamera()
    }

    private object PhotoBitmapMapper: g_2<e_2, Bitmap> {
        override fun a(it: e_2): Bitmap {
            return it.toDomain()
        }
    }
}
