/*
 * Streams permission changes from the repository, passes on only those of type EXTERNAL_STORAGE,
 * and then subscribes on io with emissions handed to the main thread. Because the filter sits
 * before compose, it tests each item on the upstream emitting thread, before the switch to main.
 */
package com.dorrorel.f.f.camera

import com.dorrorel.f.b.permission.PermissionRepository
import com.dorrorel.model.Permission
import com.dorrorel.model.PermissionType
import com.dorrorel.scheduling.SchedulingObservable
import io.reactivex.Observable
import io.reactivex.functions.Predicate

class ObserveExternalStorageStateUseCase(private val systemDataSource: PermissionRepository) :
        SchedulingObservable<Permission>() {

    fun observeExternalStorageState(): Observable<Permission> {
        return systemDataSource.listenForPermissionChanges()
                .filter(ExternalStorageStateFilter)
                .compose(ObserveExternalStorageStateWrapper(this::runAsyncReturnOnMain))
    }
    /**
     * The predicate is a stateless object, so one instance serves every call.
     */
    private object ExternalStorageStateFilter : Predicate<Permission> {
        override fun test(permission: Permission): Boolean = permission.permissionType == PermissionType.EXTERNAL_STORAGE
    }

}
