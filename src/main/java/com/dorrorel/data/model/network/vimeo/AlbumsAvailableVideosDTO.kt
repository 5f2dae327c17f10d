/*
 * Holds one JSON object's options list, total and uri; each field is nullable, so an absent key
 * becomes null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumsAvailableVideosDTO(
    @Json(name = "options") val options: List<String?>?,
    @Json(name = "total") val total: Int?,
    @Json(name = "uri") val uri: String?
)
