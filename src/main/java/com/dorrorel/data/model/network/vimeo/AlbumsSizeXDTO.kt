/*
 * Holds one sized image with its plain link, a variant link that carries a play button, and its
 * pixel dimensions, all optional.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumsSizeXDTO(
    @Json(name = "height")
    val height: Int?,
    @Json(name = "link")
    val link: String?,
    @Json(name = "link_with_play_button")
    val linkWithPlayButton: String?,
    @Json(name = "width")
    val width: Int?
)
