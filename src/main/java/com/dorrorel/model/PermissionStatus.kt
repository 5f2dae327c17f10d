/*
 * The two outcomes a permission can record: granted or denied.
 */
package com.dorrorel.model

enum class PermissionStatus {
    GRANTED, DENIED
}
