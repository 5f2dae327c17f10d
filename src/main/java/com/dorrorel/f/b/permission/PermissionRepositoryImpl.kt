/*
 * Adapts PermissionsData to PermissionRepository. The granted check returns the camera-permission
 * Single and the requested check returns the storage-permission Single, both passed through
 * unchanged. The change stream maps each PermissionResult to a domain Permission through a single
 * stateless mapper object.
 */
package com.dorrorel.f.b.permission

import com.dorrorel.mapper.permissionToDomain
import com.dorrorel.model.Permission
import com.dorrorel.data.model.PermissionResult
import com.dorrorel.permissions.PermissionsData

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

class PermissionRepositoryImpl(
    private val systemData: PermissionsData
) : PermissionRepository {

    override fun observePermissionGranted(): Single<Boolean> =
        systemData.hasCameraPermission()

    override fun observePermissionRequested(): Single<Boolean> =
        systemData.hasStoragePermission()

    override fun listenForPermissionChanges(): Observable<Permission> =
        systemData.observePermissions()
            .map(PermissionChangeMapper)

    /**
     * A singleton Function, so every map call reuses one instance; it delegates wholly to
     * permissionToDomain.
     */
    private object PermissionChangeMapper: Function<PermissionResult, Permission> {
        override fun apply(permission: PermissionResult) = permissionToDomain(permission)
    }

}
