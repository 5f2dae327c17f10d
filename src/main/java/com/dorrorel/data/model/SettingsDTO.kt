/*
 * Holds one flat JSON object of nineteen keys, each mapped by @field:Json from its snake_case JSON
 * name to a camelCase property. Eighteen properties are Int? and share is Any?. Because every
 * property is nullable, a key that is missing or null in the JSON leaves its property null instead
 * of failing the read.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi looks up SettingsDTOJsonAdapter for this type, so the key
 * names here must stay in step with that adapter's options list and the names it writes.
 */
@JsonClass(generateAdapter = true)
data class SettingsDTO(

    @field:Json(name = "badge") val badge: Int?,
    @field:Json(name = "byline") val byline: Int?,
    @field:Json(name = "collections") val collections: Int?,
    @field:Json(name = "color") val color: Int?,
    @field:Json(name = "embed") val embed: Int?,
    @field:Json(name = "fullscreen") val fullscreen: Int?,
    @field:Json(name = "info_on_pause") val infoOnPause: Int?,
    @field:Json(name = "like") val like: Int?,
    @field:Json(name = "logo") val logo: Int?,
    @field:Json(name = "playbar") val playbar: Int?,
    @field:Json(name = "portrait") val portrait: Int?,
    @field:Json(name = "scaling") val scaling: Int?,
    @field:Json(name = "share") val share: Any?,
    @field:Json(name = "spatial_compass") val spatialCompass: Int?,
    @field:Json(name = "spatial_label") val spatialLabel: Int?,
    @field:Json(name = "speed") val speed: Int?,
    @field:Json(name = "title") val title: Int?,
    @field:Json(name = "volume") val volume: Int?,
    @field:Json(name = "watch_later") val watchLater: Int?
)
