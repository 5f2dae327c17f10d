/*
 * Holds the nullable values of the JSON keys "options", "total" and "uri", each null when absent.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumVideosXXDTO(

    @Json(name = "options")
    val options: List<String>?,
    @Json(name = "total")
    val total: Int?,
    @Json(name = "uri")
    val uri: String?
)
