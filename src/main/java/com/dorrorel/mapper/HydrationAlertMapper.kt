package com.dorrorel.mapper

import com.dorrorel.data.model.ApiHydrationAlertDTO
import com.dorrorel.data.model.HydrationAlertDTO
import com.dorrorel.core.model.HydrationAlert

/**
 * Names differ between the sides: alertId is hydrationId, isEnabled is isNotificationEnabled.
 */
fun HydrationAlert.toApiHydrationAlertDTO(): ApiHydrationAlertDTO {
    return ApiHydrationAlertDTO(
        hydrationId = alertId,
        startHour = startHour,
        endHour = endHour,
        isNotificationEnabled = isEnabled
    )
}

fun ApiHydrationAlertDTO.toDomain(): HydrationAlert {
    return HydrationAlert(
        alertId = hydrationId,
        startHour = startHour,
        endHour = endHour,
        isEnabled = isNotificationEnabled
    )
}

/**
 * A DTO without an id maps to alertId -1.
 */
fun HydrationAlertDTO.toDomain(): HydrationAlert {
    return HydrationAlert(
        alertId = id ?: -1,
        startHour = startHour,
        endHour = endHour,
        isEnabled = isEnabled
    )
}
