/*
 * Holds an options list, total count and uri from JSON; all nullable, so absent keys read as null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumAlbumsXDTO(
    @Json(name = "options")
    val options: List<String?>?,
    @Json(name = "total")
    val total: Int?,
    @Json(name = "uri")
    val uri: String?
)
