/*
 * Declares permission checks: one-shot Single queries for camera and storage access, and an
 * Observable stream of permission results.
 */
package com.dorrorel.permissions

import com.dorrorel.data.model.PermissionResult
import io.reactivex.Observable
import io.reactivex.Single

interface PermissionsData {
    fun hasCameraPermission(): Single<Boolean>
    fun hasStoragePermission(): Single<Boolean>
    fun observePermissions(): Observable<PermissionResult>
}
