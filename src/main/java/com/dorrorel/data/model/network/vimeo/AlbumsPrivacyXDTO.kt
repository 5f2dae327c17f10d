/*
 * Holds five optional privacy settings, two booleans and three strings; any key absent from the
 * JSON leaves its field null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumsPrivacyXDTO(
  @Json(name = "add")
  val add: Boolean?,
  @Json(name = "comments")
  val comments: String?,
  @Json(name = "download")
  val download: Boolean?,
  @Json(name = "embed")
  val embed: String?,
  @Json(name = "view")
  val view: String?
)
