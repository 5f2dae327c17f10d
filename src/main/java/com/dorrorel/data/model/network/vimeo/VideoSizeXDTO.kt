/*
 * Same fields as VideoSizeDTO plus linkWithPlayButton, bound to the snake_case JSON key
 * link_with_play_button; every field is nullable.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoSizeXDTO(
    @Json(name = "height")
    val height: Int?,
    @Json(name = "link")
    val link: String?,
    @Json(name = "link_with_play_button")
    val linkWithPlayButton: String?,
    @Json(name = "width")
    val width: Int?
)
