/*
 * Describes one progressive media entry: its URL, origin, CDN, MIME type, pixel size, frame rate,
 * profile and quality label; every field is nullable, so absent JSON keys become null.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProgressiveDTO(
    @Json(name = "cdn") val cdn: String?,
    @Json(name = "fps") val fps: Int?,
    @Json(name = "height") val height: Int?,
    @Json(name = "id") val id: String?,
    @Json(name = "mime") val mime: String?,
    @Json(name = "origin") val origin: String?,
    @Json(name = "profile") val profile: Int?,
    @Json(name = "quality") val quality: String?,
    @Json(name = "url") val url: String?,
    @Json(name = "width") val width: Int?
)
