/*
 * Holds an album picture set: an active flag, resource key, type, uri and a nullable list of sizes
 * whose entries may also be null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumPicturesXDTO(
  @Json(name = "active")
  val active: Boolean?,
  @Json(name = "resource_key")
  val resourceKey: String?,
  @Json(name = "sizes")
  val sizes: List<AlbumSizeXDTO?>?,
  @Json(name = "type")
  val type: String?,
  @Json(name = "uri")
  val uri: String?
)
