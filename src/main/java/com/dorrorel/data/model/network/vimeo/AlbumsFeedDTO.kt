/*
 * Holds a feed's option strings and its uri, and either may be null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumsFeedDTO(
    @Json(name = "options")
    val options: List<String?>?,
    @Json(name = "uri")
    val uri: String?,
)
