package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only "options" and "uri" are mapped, and other keys are skipped on read.
 */
@JsonClass(generateAdapter = true)
data class AlbumsMembershipDTO(
    @Json(name = "options")
    val options: List<String?>?,
    @Json(name = "uri")
    val uri: String?
)
