/*
 * Describes the pictures section: option strings, a total count and a URI, each possibly null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumsPicturesDTO(
  @Json(name = "options")
  val options: List<String?>?,
  @Json(name = "total")
  val total: Int?,
  @Json(name = "uri")
  val uri: String?
)
