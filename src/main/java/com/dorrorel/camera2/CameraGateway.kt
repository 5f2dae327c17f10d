package com.dorrorel.camera2

import android.graphics.Bitmap
import f.c.b_2
import f.c.w

/**
 * Exposes camera operations with Bitmap results, so callers never handle the controller's own
 * photo type.
 */
interface CameraGateway {

    fun selectCamera(camera: f.a.a): b_2

    fun capturePhoto(): w<Bitmap>

    fun releaseCamera(): b_2
}
