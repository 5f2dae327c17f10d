/*
 * Carries the same five nullable privacy fields, JSON names and types as VideoPrivacyDTO, but as a
 * separate type with its own adapter.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoPrivacyXDTO(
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
