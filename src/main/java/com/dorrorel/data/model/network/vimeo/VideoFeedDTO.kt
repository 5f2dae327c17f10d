/*
 * Feed uri and option list read from JSON; the list, its items and uri may be null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class VideoFeedDTO(
    @Json(name = "options")
    val options: List<String?>?,
    @Json(name = "uri")
    val uri: String?
)
