/*
 * Carries five optional values read from JSON. The snake_case keys map to camelCase properties,
 * and every value is nullable, so a missing key becomes null.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlagsDTO(
  @field:Json(name = "autohide_controls") val autohideControls: Int?,
  @field:Json(name = "dnt") val dnt: Int?,
  @field:Json(name = "partials") val partials: Int?,
  @field:Json(name = "plays") val plays: Int?,
  @field:Json(name = "preload_video") val preloadVideo: String?
)
