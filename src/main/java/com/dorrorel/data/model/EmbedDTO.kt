/*
 * Maps one JSON object to an immutable Moshi-decoded data class, renaming each snake_case key to a
 * camelCase property; the settings key is decoded as a nested SettingsDTO object.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds this adapter at compile time. Every property is nullable, so a JSON null is
 * accepted for any key. The api and quality properties, typed Any?, take whatever JSON value
 * arrives, with numbers read as Double. Most flags are Int, so a JSON boolean in one of them fails
 * to decode; only editor is Boolean.
 */
@JsonClass(generateAdapter = true)
data class EmbedDTO(
    @Json(name = "api") val api: Any?,
    @Json(name = "app_id") val appId: String?,
    @Json(name = "autopause") val autopause: Int?,
    @Json(name = "autoplay") val autoplay: Int?,
    @Json(name = "color") val color: String?,
    @Json(name = "context") val context: String?,
    @Json(name = "dnt") val dnt: Int?,
    @Json(name = "editor") val editor: Boolean?,
    @Json(name = "log_plays") val logPlays: Int?,
    @Json(name = "loop") val loop: Int?,
    @Json(name = "muted") val muted: Int?,
    @Json(name = "on_site") val onSite: Int?,
    @Json(name = "outro") val outro: String?,
    @Json(name = "player_id") val playerId: String?,
    @Json(name = "playsinline") val playsinline: Int?,
    @Json(name = "quality") val quality: Any?,
    @Json(name = "settings") val settings: SettingsDTO?,
    @Json(name = "texttrack") val texttrack: String?,
    @Json(name = "time") val time: Int?,
    @Json(name = "transparent") val transparent: Int?
)
