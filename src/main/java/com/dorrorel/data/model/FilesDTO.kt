/*
 * Holds the dash, hls and progressive sections of a JSON object. Any section may be absent and is
 * then null.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FilesDTO(
  @field:Json(name = "dash") val dash: DashDTO?,
  @field:Json(name = "hls") val hls: HlsDTO?,
  @field:Json(name = "progressive") val progressive: List<ProgressiveDTO>?
)
