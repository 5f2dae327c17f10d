/*
 * Declares permission queries as Rx types: two one-shot boolean checks and a stream of permission
 * changes.
 */
package com.dorrorel.f.b.permission

import com.dorrorel.model.Permission

import io.reactivex.Observable
import io.reactivex.Single

interface PermissionRepository {
    fun observePermissionGranted(): Single<Boolean>
    fun observePermissionRequested(): Single<Boolean>
    fun listenForPermissionChanges(): Observable<Permission>
}
