package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThumbsDTO(
  @Json(name = "base")
  val base: String?,
  @Json(name = "1280")
  val x1280: String?,
  @Json(name = "640")
  val x640: String?,
  @Json(name = "960")
  val x960: String?
)
