/*
 * Holds seven nullable Boolean flags read from a JSON object whose keys match the @Json names, and
 * a missing key leaves its property null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumButtonsDTO(
    @Json(name = "embed")
    val embed: Boolean?,
    @Json(name = "fullscreen")
    val fullscreen: Boolean?,
    @Json(name = "hd")
    val hd: Boolean?,
    @Json(name = "like")
    val like: Boolean?,
    @Json(name = "scaling")
    val scaling: Boolean?,
    @Json(name = "share")
    val share: Boolean?,
    @Json(name = "watchlater")
    val watchlater: Boolean?
)
