/*
 * Exposes the camera gateway's release as a Completable routed through the inherited
 * runAsyncReturnOnMain transformer.
 */
package com.dorrorel.f.f.camera

import com.dorrorel.camera2.CameraGateway
import com.dorrorel.scheduling.SchedulingCompletable
import io.reactivex.Completable

/**
 * Use case which stops active camera
 */
class StopCameraUseCase constructor(private val cameraDataSource: CameraGateway) :
    SchedulingCompletable() {

    /**
     * releaseCamera is called as soon as stopCamera runs.
     */
    fun stopCamera(): Completable = cameraDataSource.releaseCamera().compose(this::runAsyncReturnOnMain)
}
