/*
 * Holds one optional videos value, which AlbumsPreferencesDTOJsonAdapter maps to the JSON key
 * videos.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumsPreferencesDTO(
  @Json(name = "videos")
  val videos: AlbumsVideosXDTO?
)
