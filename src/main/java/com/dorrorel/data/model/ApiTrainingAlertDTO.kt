/*
 * Describes a training alert mapped from JSON: its id, a list of day numbers, hour, minute, and
 * whether notifications are enabled.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiTrainingAlertDTO(
  @Json(name = "id")
  val trainingId: Int,

  @Json(name = "days")
  val days: List<Int>,

  @Json(name = "hour")
  val hour: Int,

  @Json(name = "minute")
  val minute: Int,

  @Json(name = "notification_enabled")
  val isNotificationEnabled: Boolean
)
