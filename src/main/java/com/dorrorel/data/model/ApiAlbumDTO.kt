/*
 * Immutable album record read from the JSON keys id, album_id and title, all three non-null.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiAlbumDTO(
    @Json(name = "id")
    val id: Long,
    @Json(name = "album_id")
    val albumId: Int,
    @Json(name = "title")
    val title: String)
