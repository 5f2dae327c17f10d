/*
 * Holds four nullable album fields; addedTime is typed Any?, so any JSON value under "added_time"
 * fits it.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumWatchlaterXDTO(

    @Json(name = "added")
    val added: Boolean?,
    @Json(name = "added_time")
    val addedTime: Any?,
    @Json(name = "options")
    val options: List<String>?,
    @Json(name = "uri")
    val uri: String?
)
