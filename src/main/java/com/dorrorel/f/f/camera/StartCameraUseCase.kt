package com.dorrorel.f.f.camera

import com.dorrorel.camera2.CameraGateway
import com.dorrorel.scheduling.SchedulingCompletable
import io.fotoapparat.Fotoapparat
import io.reactivex.Completable

class StartCameraUseCase(private val cameraDataSource: CameraGateway) :
        SchedulingCompletable() {

    fun startCamera(camera: Fotoapparat): Completable {
        // selectCamera(camera) is invoked immediately; completion or error is delivered on main.
        return cameraDataSource.selectCamera(camera).compose(StartCameraWrapper(this::runAsyncReturnOnMain))
    }

}
