/*
 * Holds a second album privacy shape with the same five nullable fields, which read as null when
 * absent from JSON.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumPrivacyXDTO(
    @Json(name = "add") val add: Boolean?,
    @Json(name = "comments") val comments: String?,
    @Json(name = "download") val download: Boolean?,
    @Json(name = "embed") val embed: String?,
    @Json(name = "view") val view: String?
)
