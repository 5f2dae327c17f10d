/*
 * Converts BMR input between domain BmrData and BmrDataDTO in both directions, copying every
 * field.
 */
package com.dorrorel.mapper

import com.dorrorel.data.model.BmrDataDTO
import com.dorrorel.model.BmrData

internal object ProfileMapper2 {

    fun BmrData.toDTO(): BmrDataDTO =
        BmrDataDTO(
            age = age,
            height = height,
            weight = weight,
            activityLevel = activityLevel,
            gender = sex,
            activityGoal = goal,
        )

    fun BmrDataDTO.toDomain(): BmrData =
        BmrData(
            weight = weight,
            height = height,
            age = age,
            activityLevel = activityLevel,
            goal = activityGoal,
            sex = gender
        )
}
