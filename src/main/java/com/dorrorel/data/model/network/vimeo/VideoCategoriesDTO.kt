/*
 * Holds optional options, total and uri values, each mapped from the JSON key of the same name.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoCategoriesDTO(
    @Json(name = "options") val options: List<String?>?,
    @Json(name = "total") val total: Int?,
    @Json(name = "uri") val uri: String?
)
