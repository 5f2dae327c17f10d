/*
 * Describes an entry with an optional file id, an optional id and an is_current value, each
 * carried as a nullable integer.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailableDTO(
    @Json(name = "file_id") val fileId: Int?,
    @Json(name = "id") val id: Int?,
    @Json(name = "is_current") val isCurrent: Int?
)
