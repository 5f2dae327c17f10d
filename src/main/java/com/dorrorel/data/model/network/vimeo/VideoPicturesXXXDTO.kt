/*
 * Holds one pictures entry from JSON, like the XX form but with sizes read as VideoSizeXDTO; every
 * field may be null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoPicturesXXXDTO(
    @field:Json(name = "active")
    val active: Boolean?,
    @field:Json(name = "resource_key")
    val resourceKey: String?,
    @field:Json(name = "sizes")
    val sizes: List<VideoSizeXDTO>?,
    @field:Json(name = "type")
    val type: String?,
    @field:Json(name = "uri")
    val uri: String?
)
