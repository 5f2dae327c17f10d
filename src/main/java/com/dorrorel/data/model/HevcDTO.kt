/*
 * Holds the hdr and sdr lists of untyped JSON values. Either list may be null.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HevcDTO(
  @field:Json(name = "hdr") val hdr: List<Any?>?,
  @field:Json(name = "sdr") val sdr: List<Any?>?
)
