/*
 * Holds the same three optional fields, options, total and uri, that
 * AlbumsPortfoliosDTOJsonAdapter reads and writes.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumsSharedDTO(
  @Json(name = "options")
  val options: List<String?>?,
  @Json(name = "total")
  val total: Int?,
  @Json(name = "uri")
  val uri: String?
)
