/*
 * Wraps one nullable AlbumsPrivacyDTO under the JSON key "privacy" for Moshi.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumsVideosDTO(
    @Json(name = "privacy")
    val privacy: AlbumsPrivacyDTO?
)
