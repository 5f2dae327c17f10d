/*
 * Wraps the album's nested videos preferences, which stays null when that key is absent.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumPreferencesDTO(

    @Json(name = "videos")
    val videos: AlbumVideosXXDTO?
)
