/*
 * Holds the options list and uri of a JSON object; either may be null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumsAddVideosDTO(
    @Json(name = "options")
    val options: List<String?>?,
    @Json(name = "uri")
    val uri: String?
)
