/*
 * Holds a JSON object's options list, total count and uri, each null when its key is absent.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumCommentsDTO(
    @Json(name = "options")
    val options: List<String>?,
    @Json(name = "total")
    val total: Int?,
    @Json(name = "uri")
    val uri: String?
)
