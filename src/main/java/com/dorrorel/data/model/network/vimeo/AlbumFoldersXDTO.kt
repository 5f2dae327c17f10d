/*
 * Holds the options list, total count and uri of a JSON object, and any of them may be null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumFoldersXDTO(
    @Json(name = "options")
    val options: List<String?>?,
    @Json(name = "total")
    val total: Int?,
    @Json(name = "uri")
    val uri: String?
)
