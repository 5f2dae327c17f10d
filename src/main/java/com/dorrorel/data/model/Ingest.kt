/*
 * Carries ingest details; height, start time and width are untyped, so they keep whatever JSON
 * value the source sends.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Ingest(
  @Json(name = "height")
  val height: Any?,
  @Json(name = "scheduled_start_time")
  val scheduledStartTime: String?,
  @Json(name = "start_time")
  val startTime: Any?,
  @Json(name = "width")
  val width: Any?
)
