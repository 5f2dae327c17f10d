/*
 * Holds the paging block of an album response: first and last as strings, next and previous as any
 * JSON value.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumPagingDTO(
  @Json(name = "first")
  val first: String?,
  @Json(name = "last")
  val last: String?,
  @Json(name = "next")
  val next: Any?,
  @Json(name = "previous")
  val previous: Any?
)
