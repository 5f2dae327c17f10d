/*
 * Holds version data parsed from JSON: available entries and an untyped current value.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersionDTO(
    @Json(name = "available")
    val available: List<AvailableDTO?>?,
    @Json(name = "current")
    val current: Any?
)
