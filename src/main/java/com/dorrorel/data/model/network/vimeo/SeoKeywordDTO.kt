/*
 * Holds one required text string, which Moshi maps from the JSON key text.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SeoKeywordDTO(
    @Json(name = "text") val text: String
)
