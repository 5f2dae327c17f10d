/*
 * Holds the versions block of album JSON; each property is nullable, so missing keys become null,
 * and total is a boxed Int.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumVersionsDTO(
    @Json(name = "current_uri")
    val currentUri: String?,
    @Json(name = "options")
    val options: List<String?>?,
    @Json(name = "resource_key")
    val resourceKey: String?,
    @Json(name = "total")
    val total: Int?,
    @Json(name = "uri")
    val uri: String?
)
