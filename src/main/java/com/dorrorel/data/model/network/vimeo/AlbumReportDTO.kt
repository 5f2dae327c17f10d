/*
 * Holds an album report entry from JSON; both lists, their elements, and uri may be null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumReportDTO(
    @Json(name = "options") val options: List<String?>?,
    @Json(name = "reason") val reason: List<String?>?,
    @Json(name = "uri") val uri: String?
)
