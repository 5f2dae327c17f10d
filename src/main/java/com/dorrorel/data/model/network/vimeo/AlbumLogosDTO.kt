/*
 * Pairs an optional nested AlbumCustomDTO under custom with an optional vimeo flag.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumLogosDTO(
    @Json(name = "custom")
    val custom: AlbumCustomDTO?,
    @Json(name = "vimeo")
    val vimeo: Boolean?
)
