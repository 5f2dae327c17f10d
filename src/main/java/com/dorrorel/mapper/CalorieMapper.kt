/*
 * Maps calorie and macronutrient values between the domain Calories entity and the data-layer
 * CalorieDTO, field for field.
 */
package com.dorrorel.mapper

import com.dorrorel.data.model.diet.CalorieDTO
import com.dorrorel.domain.entity.diet.Calories

fun Calories.toData(): CalorieDTO {
    return CalorieDTO(
        amount = amount,
        protein = protein,
        carbs = carbs,
        fat = fat
    )
}

/**
 * Any null DTO field becomes 0.
 */
fun CalorieDTO.toDomain(): Calories {
    return Calories(
        amount = amount ?: 0,
        protein = protein ?: 0,
        carbs = carbs ?: 0,
        fat = fat ?: 0
    )
}
