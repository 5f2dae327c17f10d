/*
 * Groups the details of a live video page: URLs, the embed, request, user and video sections, and
 * a view count. Each is nullable, so a missing key reads as null.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveDetailsDTO(
  @Json(name = "cdn_url")
  val cdnUrl: String?,
  @Json(name = "embed")
  val embed: EmbedDTO?,
  @Json(name = "player_url")
  val playerUrl: String?,
  @Json(name = "request")
  val request: RequestDTO?,
  @Json(name = "user")
  val user: UserDTO?,
  @Json(name = "video")
  val video: VideoDTO?,
  @Json(name = "view")
  val view: Int?,
  @Json(name = "vimeo_api_url")
  val vimeoApiUrl: String?,
  @Json(name = "vimeo_url")
  val vimeoUrl: String?
)
