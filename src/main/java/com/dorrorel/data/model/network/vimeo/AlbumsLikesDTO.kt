/*
 * Holds a likes entry: a nullable list of option strings, a nullable integer total and a nullable
 * uri.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumsLikesDTO(
    @Json(name = "options")
    val options: List<String?>?,
    @Json(name = "total")
    val total: Int?,
    @Json(name = "uri")
    val uri: String?
)
