/*
 * Holds an app's name and uri from JSON; both nullable, so missing keys become null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumAppDTO(
    @Json(name = "name")
    val name: String?,
    @Json(name = "uri")
    val uri: String?
)
