/*
 * Turns a raw permission request result into a domain Permission. It translates the manifest
 * permission string and the package manager grant code into enum values and copies the rationale
 * flag unchanged.
 */
package com.dorrorel.mapper

import android.Manifest
import android.content.pm.PackageManager
import com.dorrorel.model.Permission
import com.dorrorel.model.PermissionStatus
import com.dorrorel.model.PermissionType
import com.dorrorel.data.model.PermissionResult

fun permissionToDomain(dto: PermissionResult) =
    Permission(
        permissionType = when (dto.permission) {
            // Read and write storage both collapse to EXTERNAL_STORAGE. Any permission not listed
            // here throws IllegalStateException instead of getting a default.
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE -> PermissionType.EXTERNAL_STORAGE
            Manifest.permission.CAMERA -> PermissionType.CAMERA
            else -> throw IllegalStateException(
                "Unknown or not implemented permission type: ${dto.permission}"
            )
        },
        permissionStatus = when (dto.grantResult) {
            // Only these two grant codes are accepted, and any other integer throws.
            PackageManager.PERMISSION_DENIED -> PermissionStatus.DENIED
            PackageManager.PERMISSION_GRANTED -> PermissionStatus.GRANTED
            else -> throw IllegalStateException(
                "Unknown or not implemented grant type: ${dto.grantResult}"
            )
        },
        shouldShowRationale = dto.rationale
    )
