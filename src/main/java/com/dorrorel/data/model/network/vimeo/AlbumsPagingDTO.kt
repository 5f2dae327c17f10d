/*
 * Paging links of an albums response; next and previous are Any? and accept any JSON value shape.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumsPagingDTO(
  @Json(name = "first")
  val first: String?,
  @Json(name = "last")
  val last: String?,
  @Json(name = "next")
  val next: Any?,
  @Json(name = "previous")
  val previous: Any?
)
