/*
 * Holds a single required tag string that Moshi reads from JSON.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KeywordDTO(
    @Json(name = "tag") val tag: String
)
