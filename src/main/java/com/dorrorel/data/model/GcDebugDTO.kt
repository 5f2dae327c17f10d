/*
 * Wraps one optional bucket string read from JSON.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GcDebugDTO(
  @field:Json(name = "bucket") val bucket: String?
)
