/*
 * Holds three optional nested objects keyed folders, items and videos, which Moshi reads and
 * writes through a dedicated adapter class.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoConnectionsXXDTO(
        @Json(name = "folders")
        val folders: VideoFoldersXDTO?,
        @Json(name = "items")
        val items: VideoItemsDTO?,
        @Json(name = "videos")
        val videos: VideoVideosXXDTO?
)
