/*
 * Wraps an album's embed data, whose html value may be any JSON shape.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumsEmbedDTO(
    @Json(name = "html")
    val html: Any?,
)
