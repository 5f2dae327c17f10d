/*
 * Holds one picture entry read from JSON. Every property is nullable, so a missing key or a JSON
 * null simply leaves that property null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumsPicturesXDTO(
    @Json(name = "active")
    val active: Boolean?,
    @Json(name = "resource_key")
    val resourceKey: String?,
    @Json(name = "sizes")
    val sizes: List<AlbumsSizeDTO>?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "uri")
    val uri: String?
)
