package com.dorrorel.mapper

import com.dorrorel.data.model.BmrDataDTO
import com.dorrorel.model.BmrData

internal object ProfileMapper2 {

    /**
     * The field names differ between layers: bodyHeight maps to height, bodyWeight to weight,
     * physicalActivity to activityLevel, sex to gender, and weightGoal to activityGoal.
     */
    fun BmrData.toDTO(): BmrDataDTO =
        BmrDataDTO(
            age = age,
            height = bodyHeight,
            weight = bodyWeight,
            activityLevel = physicalActivity,
            gender = sex,
            activityGoal = weightGoal,
        )

    fun BmrDataDTO.toDomain(): BmrData =
        BmrData(
            bodyWeight = weight,
            bodyHeight = height,
            age = age,
            physicalActivity = activityLevel,
            weightGoal = activityGoal,
            sex = gender
        )
}
