/*
 * Holds a hydration alert's id, start and end hours, and notification flag, each mapped from a
 * snake_case JSON key.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiHydrationAlertDTO(
    @field:Json(name = "id") val hydrationId: Int,
    @field:Json(name = "start_hour") val startHour: Int,
    @field:Json(name = "end_hour") val endHour: Int,
    @field:Json(name = "notification_enabled") val isNotificationEnabled: Boolean,
)
