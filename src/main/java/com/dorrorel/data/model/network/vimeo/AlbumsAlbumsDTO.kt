/*
 * Carries an options list, an integer total and a uri from JSON; every property is nullable.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumsAlbumsDTO(
    @Json(name = "options")
    val options: List<String?>?,
    @Json(name = "total")
    val total: Int?,
    @Json(name = "uri")
    val uri: String?
)
