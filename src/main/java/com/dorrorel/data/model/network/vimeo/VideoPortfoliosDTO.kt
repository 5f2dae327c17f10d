/*
 * Carries portfolio options, a total count and a uri from JSON; each field, and each option
 * string, may be null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoPortfoliosDTO(
    @field:Json(name = "options")
    val options: List<String?>?,
    @field:Json(name = "total")
    val total: Int?,
    @field:Json(name = "uri")
    val uri: String?
)
