/*
 * One calendar day with a required date and required training-done and is-today flags.
 */
package com.dorrorel.data.model

import java.util.Date
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrainingSummaryCalendarItemDTO(
  val date: Date,
  @Json(name = "is_training_done") val isTrainingDone: Boolean,
  @Json(name = "is_today_date") val isTodayDate: Boolean
)
