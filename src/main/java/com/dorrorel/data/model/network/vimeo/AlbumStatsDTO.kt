/*
 * Wraps a single nullable play count read from the "plays" key.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumStatsDTO(
    @Json(name = "plays")
    val plays: Int?
)
