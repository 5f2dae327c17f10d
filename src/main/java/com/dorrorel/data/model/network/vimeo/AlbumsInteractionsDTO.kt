/*
 * Holds the add_custom_thumbnails, add_logos and add_videos entries of a JSON object, each
 * nullable, so a missing key decodes as null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumsInteractionsDTO(
    @Json(name = "add_custom_thumbnails")
    val addCustomThumbnails: AlbumsAddCustomThumbnailsDTO?,
    @Json(name = "add_logos")
    val addLogos: AlbumsAddLogosDTO?,
    @Json(name = "add_videos")
    val addVideos: AlbumsAddVideosDTO?
)
