/*
 * Holds an album's folders, items and videos connection sections as nullable fields keyed by their
 * @Json names.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumConnectionsXXDTO(
    @Json(name = "folders")
    val folders: AlbumFoldersXDTO?,
    @Json(name = "items")
    val items: AlbumItemsDTO?,
    @Json(name = "videos")
    val videos: AlbumVideosDTO?
)
