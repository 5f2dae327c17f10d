/*
 * Height, link and width of one video size, all nullable and named as in the JSON.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoSizeDTO(
    @Json(name = "height")
    val height: Int?,
    @Json(name = "link")
    val link: String?,
    @Json(name = "width")
    val width: Int?
)
