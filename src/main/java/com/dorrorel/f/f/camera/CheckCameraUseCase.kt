/*
 * Gets a granted-permission answer from the permission repository as a Single Boolean that
 * subscribes on io and delivers on the main thread.
 */
package com.dorrorel.f.f.camera

import com.dorrorel.f.b.permission.PermissionRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single

class CheckCameraUseCase(private val systemDataSource: PermissionRepository) :
        SchedulingSingle<Boolean>() {

    fun checkCamera(): Single<Boolean> {
        // observePermissionGranted() runs on the caller's thread, and the scheduling is added only
        // to the Single it returns.
        return systemDataSource.observePermissionGranted()
                .compose(CheckCameraWrapper(this::runAsyncReturnOnMain))
    }

}
