/*
 * Holds four optional settings read from JSON. Each @Json name gives the snake_case key, and
 * generateAdapter asks Moshi's code generator for the adapter.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SentryDTO(
    @Json(name = "debug_enabled")
    val debugEnabled: Boolean?,
    @Json(name = "debug_intent")
    val debugIntent: Int?,
    @Json(name = "enabled")
    val enabled: Boolean?,
    @Json(name = "url")
    val url: String?
)
