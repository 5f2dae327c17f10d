/*
 * Carries a JSON object's options list and uri; both properties may be null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumsAddLogosDTO(
    @Json(name = "options")
    val options: List<String?>?,
    @Json(name = "uri")
    val uri: String?
)
