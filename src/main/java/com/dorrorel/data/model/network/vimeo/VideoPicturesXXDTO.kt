/*
 * Holds one pictures entry from JSON: an active flag, resource key, VideoSizeDTO sizes, type and
 * uri, all nullable so that missing keys become null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoPicturesXXDTO(
    @field:Json(name = "active")
    val active: Boolean?,
    @field:Json(name = "resource_key")
    val resourceKey: String?,
    @field:Json(name = "sizes")
    val sizes: List<VideoSizeDTO>?,
    @field:Json(name = "type")
    val type: String?,
    @field:Json(name = "uri")
    val uri: String?
)
