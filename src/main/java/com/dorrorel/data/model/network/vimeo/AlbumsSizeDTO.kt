/*
 * Holds one sized image link with its pixel height and width, any of which may be absent.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumsSizeDTO(
    @Json(name = "height")
    val height: Int?,
    @Json(name = "link")
    val link: String?,
    @Json(name = "width")
    val width: Int?
)
