/*
 * Maps hydration reminder windows into the domain HydrationAlert from two DTO shapes: the API one
 * in both directions, and the other, imported under an alias, in one direction only.
 */
package com.dorrorel.mapper

import com.dorrorel.data.model.ApiHydrationAlertDTO
import com.dorrorel.data.model.HydrationAlert as HydrationAlertDTO
import com.dorrorel.model.HydrationAlert

/**
 * Renames id to hydrationId and isEnabled to isNotificationEnabled for the API.
 */
fun HydrationAlert.toApiHydrationAlertDTO(): ApiHydrationAlertDTO {
    return ApiHydrationAlertDTO(
        hydrationId = id,
        startHour = startHour,
        endHour = endHour,
        isNotificationEnabled = isEnabled
    )
}

fun ApiHydrationAlertDTO.toDomain(): HydrationAlert {
    return HydrationAlert(
        id = hydrationId,
        startHour = startHour,
        endHour = endHour,
        isEnabled = isNotificationEnabled
    )
}

/**
 * A missing id becomes -1.
 */
fun HydrationAlertDTO.toDomain(): HydrationAlert {
    return HydrationAlert(
        id = id ?: -1,
        startHour = startHour,
        endHour = endHour,
        isEnabled = isEnabled
    )
}
