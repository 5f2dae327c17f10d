/*
 * Result for one permission type: its status and whether to show a rationale.
 */
package com.dorrorel.model

data class Permission(val permissionType: PermissionType, val permissionStatus: PermissionStatus, val shouldShowRationale: Boolean)
