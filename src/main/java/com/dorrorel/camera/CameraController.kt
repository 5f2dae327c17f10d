package com.dorrorel.camera

import f.a.a
import f.a.l.e_2
import f.c.b_2
import f.c.w

interface CameraController {
    /**
     * Fails until openCamera has stored a camera.
     */
    fun getCameraInfo(): w<e_2>
    fun openCamera(camera: a): b_2
    fun closeCamera(): b_2
}
