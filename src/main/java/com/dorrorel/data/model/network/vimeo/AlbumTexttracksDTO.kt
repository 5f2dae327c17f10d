/*
 * Holds text-track options as a list whose entries may be null, plus a total count and a uri.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumTexttracksDTO(
    @Json(name = "options")
    val options: List<String?>?,
    @Json(name = "total")
    val total: Int?,
    @Json(name = "uri")
    val uri: String?
)
