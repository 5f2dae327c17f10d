/*
 * Pairs an optional origin string with an optional url string, mapped from the JSON keys of the
 * same names.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CdnDTO(
    @Json(name = "origin") val origin: String?,
    @Json(name = "url") val url: String?
)
