/*
 * Holds a video's privacy settings parsed from JSON; every field is nullable, so a missing key
 * simply yields null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoPrivacyDTO(
    @Json(name = "add")
    val add: Boolean?,
    @Json(name = "comments")
    val comments: String?,
    @Json(name = "download")
    val download: Boolean?,
    @Json(name = "embed")
    val embed: String?,
    @Json(name = "view")
    val view: String?
)
