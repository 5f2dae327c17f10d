/*
 * Maps a stream JSON object's fps, id, profile and quality keys onto nullable properties, so
 * absent keys stay null.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamDTO(

    @field:Json(name = "fps") val fps: Int?,
    @field:Json(name = "id") val id: String?,
    @field:Json(name = "profile") val profile: Int?,
    @field:Json(name = "quality") val quality: String?
)
