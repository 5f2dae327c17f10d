/*
 * Named app reference read from JSON; either field may be absent or null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoAppDTO(
    @Json(name = "name") val name: String?,
    @Json(name = "uri") val uri: String?
)
