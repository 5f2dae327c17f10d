/*
 * Holds a video's embed settings as read from JSON, with one nullable property per key, so any key
 * may be missing or null; uri is typed Any and takes whatever JSON value arrives.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class VideoEmbedDTO(
    @Json(name = "badges")
    val badges: VideoBadgesDTO?,
    @Json(name = "buttons")
    val buttons: VideoButtonsDTO?,
    @Json(name = "color")
    val color: String?,
    @Json(name = "html")
    val html: String?,
    @Json(name = "logos")
    val logos: VideoLogosDTO?,
    @Json(name = "playbar")
    val playbar: Boolean?,
    @Json(name = "speed")
    val speed: Boolean?,
    @Json(name = "title")
    val title: AlbumTitleDTO?,
    @Json(name = "uri")
    val uri: Any?,
    @Json(name = "volume")
    val volume: Boolean?
)
