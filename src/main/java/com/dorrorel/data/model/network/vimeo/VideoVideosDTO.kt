/*
 * Holds the optional privacy object found under the JSON "privacy" key.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoVideosDTO(
    @field:Json(name = "privacy")
    val privacy: VideoPrivacyXDTO?
)
