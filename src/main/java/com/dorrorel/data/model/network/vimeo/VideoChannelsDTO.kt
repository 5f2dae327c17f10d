/*
 * Holds an optional options list, total count and uri, each read from the JSON key of the same
 * name.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoChannelsDTO(
  @Json(name = "options")
  val options: List<String?>?,
  @Json(name = "total")
  val total: Int?,
  @Json(name = "uri")
  val uri: String?
)
