/*
 * Holds five nullable album picture fields, so any missing key still parses. Only resource_key is
 * renamed, to resourceKey.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumPicturesXXDTO(

    @Json(name = "active")
    val active: Boolean?,

    @Json(name = "resource_key")
    val resourceKey: String?,

    @Json(name = "sizes")
    val sizes: List<AlbumSizeXDTO?>?,

    @Json(name = "type")
    val type: String?,

    @Json(name = "uri")
    val uri: String?
)
