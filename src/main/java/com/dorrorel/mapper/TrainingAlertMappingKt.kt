/*
 * Converts training alerts between a day-to-flag map in the domain model and a list of enabled
 * days in the DTO.
 */
package com.dorrorel.mapper

import com.dorrorel.data.model.ApiTrainingAlertDTO
import com.dorrorel.model.TrainingAlert

fun TrainingAlert.toApiTrainingAlertDTO() =
    ApiTrainingAlertDTO(
        trainingId = id,
        days = days.filter { it.value }.map { it.key },
        hour = hour,
        minute = minutes,
        isNotificationEnabled = isEnabled
    )

/**
 * Keys are always 1 to 7; any listed day outside that range is dropped.
 */
fun ApiTrainingAlertDTO.toTrainingAlert() =
    TrainingAlert(
        id = trainingId,
        days = (1..7).associateWith { days.contains(it) },
        hour = hour,
        minutes = minute,
        isEnabled = isNotificationEnabled
    )
