/*
 * Holds three optional strings read from the JSON keys "name", "owner" and "portrait".
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumTitleDTO(
  @Json(name = "name")
  val name: String?,
  @Json(name = "owner")
  val owner: String?,
  @Json(name = "portrait")
  val portrait: String?
)
