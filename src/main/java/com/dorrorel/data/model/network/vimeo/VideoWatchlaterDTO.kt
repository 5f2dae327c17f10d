package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All fields are nullable; added_time is untyped and keeps whatever JSON shape arrives.
 */
@JsonClass(generateAdapter = true)
data class VideoWatchlaterDTO(
    @Json(name = "added")
    val added: Boolean?,
    @Json(name = "added_time")
    val addedTime: Any?,
    @Json(name = "options")
    val options: List<String?>?,
    @Json(name = "uri")
    val uri: String?
)
