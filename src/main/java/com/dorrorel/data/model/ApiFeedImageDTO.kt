/*
 * Holds one feed image's id, type, URL and owning feed id, with feedId defaulting to -1.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiFeedImageDTO(
    @field:Json(name = "id") val imageId: Int,
    @field:Json(name = "type") val imageType: String,
    @field:Json(name = "url") val imageUrl: String,
    @field:Json(name = "feed") val feedId: Int = -1,
)
