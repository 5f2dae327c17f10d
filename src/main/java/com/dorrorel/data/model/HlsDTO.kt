/*
 * Holds HLS delivery settings as read from JSON; every property is nullable, so an absent key
 * leaves it null.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HlsDTO(
  @Json(name = "cdns")
  val cdns: Map<String, CdnDTO>?,
  @Json(name = "default_cdn")
  val defaultCdn: String?,
  @Json(name = "separate_av")
  val separateAv: Boolean?
)
