/*
 * Converts the diet plan DTO tree into domain objects: a daily balance holds the selected diet and
 * a meals container, and that container holds per-category meal lists.
 */
package com.dorrorel.mapper

import com.dorrorel.data.model.diet.DailyBalanceDTO
import com.dorrorel.data.model.diet.MealsDTO
import com.dorrorel.data.model.diet.MealsFromCategoryDTO
import com.dorrorel.data.model.diet.SelectedDietDTO
import com.dorrorel.domain.entity.diet.DailyBalance
import com.dorrorel.domain.entity.diet.MealsContainer
import com.dorrorel.domain.entity.diet.MealsFromCategory
import com.dorrorel.domain.entity.diet.SelectedDiet
import com.dorrorel.model.MealType

fun DailyBalanceDTO.toDomain(): DailyBalance {
    return DailyBalance(
        diet = diet.toDomain(),
        meals = meals.toDomain(),
    )
}

/**
 * The DTO's dietName becomes dietTypeName, and the calories come from the nested
 * caloriesGoal.calorie.
 */
fun SelectedDietDTO.toDomain(): SelectedDiet {
    return SelectedDiet(
        id = id,
        dietType = dietType,
        dietTypeName = dietName,
        calorie = caloriesGoal.calorie.toDomain(),
    )
}

/**
 * Totals are read from the totalKcal object rather than summed from the meals, and each null part
 * becomes 0.
 */
fun MealsDTO.toDomain(): MealsContainer {
    return MealsContainer(
        totalKcal = totalKcal.amount ?: 0,
        totalProtein = totalKcal.protein ?: 0,
        totalCarbs = totalKcal.carbs ?: 0,
        totalFat = totalKcal.fat ?: 0,
        meals = meals.map { it.toDomain() },
    )
}

/**
 * mealType is copied as it is, while mealTypeName becomes a MealType enum; any name not listed,
 * including one with different spelling or case, falls back to SNACK.
 */
fun MealsFromCategoryDTO.toDomain(): MealsFromCategory {
    return MealsFromCategory(
        totalKcal = totalKcal.amount ?: 0,
        mealType = mealType,
        // Meal categories arrive as Polish display names
        mealTypeName = when (mealTypeName) {
            "\u015aniadanie" -> MealType.BREAKFAST
            "II \u015bniadanie" -> MealType.SECOND_BREAKFAST
            "Obiad" -> MealType.LUNCH
            "Przek\u0105ska" -> MealType.SNACK
            "Kolacja" -> MealType.DINNER
            else -> { MealType.SNACK }
        },
        meals = meals.map { addedMealToDomain(it) }

    )
}
