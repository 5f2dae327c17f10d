/*
 * Holds an album's privacy settings read from JSON; every field is nullable, so an absent key
 * leaves it null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumPrivacyDTO(
    @Json(name = "add") val add: Boolean?,
    @Json(name = "comments") val comments: String?,
    @Json(name = "download") val download: Boolean?,
    @Json(name = "embed") val embed: String?,
    @Json(name = "view") val view: String?
)
