/*
 * Pairs a permission name with its integer grant result and whether a rationale should be shown.
 */
package com.dorrorel.data.model

data class PermissionResult(
    val grantResult: Int,
    val permission: String,
    val rationale: Boolean
){
    override fun toString(): String {
        return "PermissionDTO(grantResult=$grantResult, permission=$permission, rationale=$rationale)"
    }
}
