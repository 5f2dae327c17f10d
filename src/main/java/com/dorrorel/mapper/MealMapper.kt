/*
 * Builds domain Meal objects from two DTO shapes: added meals, which supply a delete id, and plain
 * meals, which get a null one. Both map the Polish meal-type label to MealType in the same way.
 */
package com.dorrorel.mapper

import com.dorrorel.model.MealType
import com.dorrorel.data.model.diet.AddedMealDTO
import com.dorrorel.data.model.diet.MealDTO
import com.dorrorel.domain.entity.diet.Meal

fun addedMealToDomain(dto: AddedMealDTO) =
    Meal(
        id = dto.mealId,
        deleteId = dto.deleteId,
        mealCategory = when (dto.mealType) {
            "Śniadanie" -> MealType.BREAKFAST
            "II śniadanie" -> MealType.SECOND_BREAKFAST
            "Obiad" -> MealType.LUNCH
            "Przekąska" -> MealType.SNACK
            "Kolacja" -> MealType.DINNER
            else -> MealType.SNACK
        },
        calories = dto.calorie.toDomain(),
        name = dto.name
    )

fun mealToDomain(dto: MealDTO) =
    Meal(
        id = dto.id,
        deleteId = null,
        mealCategory = when (dto.mealType) {
            "Śniadanie" -> MealType.BREAKFAST
            "II śniadanie" -> MealType.SECOND_BREAKFAST
            "Obiad" -> MealType.LUNCH
            "Przekąska" -> MealType.SNACK
            "Kolacja" -> MealType.DINNER
            else -> MealType.SNACK
        },
        calories = dto.calorie.toDomain(),
        name = dto.name
    )
