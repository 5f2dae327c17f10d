/*
 * Matches AlbumsPicturesXDTO except that sizes holds AlbumsSizeXDTO and uri is typed Any?, so uri
 * keeps whatever JSON value arrives there.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumsPicturesXXDTO(
    @Json(name = "active")
    val active: Boolean?,
    @Json(name = "resource_key")
    val resourceKey: String?,
    @Json(name = "sizes")
    val sizes: List<AlbumsSizeXDTO>?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "uri")
    val uri: Any?
)
