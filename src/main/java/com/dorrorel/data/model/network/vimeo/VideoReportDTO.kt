/*
 * Models a report entry from JSON with nullable options and reason lists, whose items may also be
 * null, plus a uri.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoReportDTO(
    @Json(name = "options")
    val options: List<String?>?,
    @Json(name = "reason")
    val reason: List<String?>?,
    @Json(name = "uri")
    val uri: String?
)
