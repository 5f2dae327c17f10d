/*
 * Streams permission changes from the repository, keeps only those whose type is CAMERA, and then
 * subscribes on io with delivery on the main thread. Filtering comes before compose, so the
 * predicate runs on whatever thread upstream emits on, before the hop to main.
 */
package com.dorrorel.f.f.camera

import com.dorrorel.f.b.permission.PermissionRepository
import com.dorrorel.model.Permission
import com.dorrorel.model.PermissionType
import com.dorrorel.scheduling.SchedulingObservable
import io.reactivex.Observable
import io.reactivex.functions.Predicate

class ObserveCameraStateUseCase(private val systemDataSource: PermissionRepository) :
        SchedulingObservable<Permission>() {

    fun observeCameraState(): Observable<Permission> {
        return systemDataSource.listenForPermissionChanges()
                .filter(CameraStateFilter)
                .compose(ObserveCameraStateWrapper(this::runAsyncReturnOnMain))
    }

    /**
     * The predicate is a stateless object, so every call shares one instance.
     */
    private object CameraStateFilter : Predicate<Permission> {
        override fun test(permission: Permission): Boolean = permission.permissionType == PermissionType.CAMERA
    }
}
