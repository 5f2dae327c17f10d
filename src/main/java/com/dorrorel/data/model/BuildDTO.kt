/*
 * Carries two optional strings read from the backend and js JSON keys.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BuildDTO(
    @Json(name = "backend") val backend: String?,
    @Json(name = "js") val js: String?
)
