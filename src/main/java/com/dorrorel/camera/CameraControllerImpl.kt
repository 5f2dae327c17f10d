package com.dorrorel.camera

import f.a.a
import f.a.l.e_2
import f.c.b_2
import f.c.w

class CameraControllerImpl : CameraController {
    var camera: a? = null
    override fun getCameraInfo(): w<e_2> = w.e {
        try {
            // Fails with this message when no camera is stored, such as before openCamera or after
            // closeCamera.
            checkNotNull(camera) { "Camera not initialized!" }
            it.c(camera!!.g())
        } catch (e: Throwable) {
            it.a(e)
        }
    }

    override fun openCamera(camera: a): b_2 =  b_2.k {
        try {
            // Stored before e() runs, so closeCamera can still reach it if e() throws.
            this.camera = camera
            this.camera!!.e()
            it.b()
        } catch (e: Throwable) {
            it.a(e)
        }
    }

    override fun closeCamera(): b_2 {
        return b_2.k {
            try {
                camera?.f()
                // Cleared only after f() succeeds, so openCamera is needed again.
                camera = null
                it.b()
            } catch (e: Throwable) {
                it.a(e)
            }
        }
    }
}
