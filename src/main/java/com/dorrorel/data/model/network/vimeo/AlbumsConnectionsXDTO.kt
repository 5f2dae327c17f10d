/*
 * Holds the two optional nested connection objects read from the "available_videos" and "videos"
 * JSON keys.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumsConnectionsXDTO(
    @Json(name = "available_videos")
    val availableVideos: AlbumsAvailableVideosDTO?,
    @Json(name = "videos")
    val videos: AlbumsVideosXXDTO?
)
