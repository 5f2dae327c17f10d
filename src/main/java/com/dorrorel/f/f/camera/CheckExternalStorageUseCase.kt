package com.dorrorel.f.f.camera

import com.dorrorel.f.b.permission.PermissionRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single

class CheckExternalStorageUseCase(private val systemDataSource: PermissionRepository) :
        SchedulingSingle<Boolean>() {

    fun checkExternalStorage(): Single<Boolean> {
        // observePermissionRequested() runs on the caller's thread; subscribing to the Single
        // it returns moves to io.
        return systemDataSource.observePermissionRequested().compose(CheckExternalStorageWrapper(this::runAsyncReturnOnMain))
    }

}
