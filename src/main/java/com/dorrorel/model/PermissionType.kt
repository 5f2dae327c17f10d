/*
 * Permission kinds the model tracks: camera and external storage.
 */
package com.dorrorel.model

enum class PermissionType {
    CAMERA, EXTERNAL_STORAGE
}
