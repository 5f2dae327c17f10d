/*
 * Holds a camera gateway on top of the Single scheduling base and adds no methods of its own.
 */
package com.dorrorel.f.f.camera

import android.graphics.Bitmap
import com.dorrorel.camera2.CameraGateway
import com.dorrorel.scheduling.SchedulingSingle

class CameraSourceBitmapUseCase(private val cameraDataSource: CameraGateway) :
        SchedulingSingle<Bitmap>() {

}
