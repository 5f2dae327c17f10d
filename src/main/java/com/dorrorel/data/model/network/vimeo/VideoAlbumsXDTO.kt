/*
 * Albums block read from JSON; all three fields are nullable, so any may be missing or null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoAlbumsXDTO(
    @Json(name = "options") val options: List<String?>?,
    @Json(name = "total") val total: Int?,
    @Json(name = "uri") val uri: String?
)
