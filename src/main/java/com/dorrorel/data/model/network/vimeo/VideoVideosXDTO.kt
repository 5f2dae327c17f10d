/*
 * Holds a JSON object's options string list, its numeric total and its uri; any of them may be
 * null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoVideosXDTO(
    @field:Json(name = "options")
    val options: List<String?>?,
    @field:Json(name = "total")
    val total: Int?,
    @field:Json(name = "uri")
    val uri: String?
)
