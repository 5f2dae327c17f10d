/*
 * Holds an album's embed settings. Every field is nullable, so a missing key leaves it null, and
 * uri is typed Any? so it accepts any JSON value.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumEmbedDTO(
    @Json(name = "badges") val badges: AlbumBadgesDTO?,
    @Json(name = "buttons") val buttons: AlbumButtonsDTO?,
    @Json(name = "color") val color: String?,
    @Json(name = "html") val html: String?,
    @Json(name = "logos") val logos: AlbumLogosDTO?,
    @Json(name = "playbar") val playbar: Boolean?,
    @Json(name = "speed") val speed: Boolean?,
    @Json(name = "title") val title: AlbumTitleDTO?,
    @Json(name = "uri") val uri: Any?,
    @Json(name = "volume") val volume: Boolean?
)
