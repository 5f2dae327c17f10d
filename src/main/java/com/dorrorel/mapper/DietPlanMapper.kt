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

/**
 * The DTO field diet becomes selectedDiet.
 */
fun DailyBalanceDTO.toDomain(): DailyBalance {
    return DailyBalance(
        selectedDiet = diet.toDomain(),
        meals = meals.toDomain(),
    )
}

/**
 * Only the calorie part of caloriesGoal is kept.
 */
fun SelectedDietDTO.toDomain(): SelectedDiet {
    return SelectedDiet(
        id = id,
        dietType = dietType,
        dietName = dietName,
        caloriesGoal = caloriesGoal.calorie.toDomain(),
    )
}

/**
 * Consumed totals come from the nested totalKcal object; each missing value counts as 0.
 */
fun MealsDTO.toDomain(): MealsContainer {
    return MealsContainer(
        totalKcalConsumed = totalKcal.amount ?: 0,
        totalProteinConsumed = totalKcal.protein ?: 0,
        totalCarbsConsumed = totalKcal.carbs ?: 0,
        totalFatConsumed = totalKcal.fat ?: 0,
        meals = meals.map { it.toDomain() },
    )
}

/**
 * Names must match exactly, case and diacritics included; any unknown name becomes SNACK,
 * indistinguishable from a real snack.
 */
fun MealsFromCategoryDTO.toDomain(): MealsFromCategory {
    return MealsFromCategory(
        totalKcal = totalKcal.amount ?: 0,
        mealType = mealType,
        // Meal categories arrive as Polish display names
        mealTypeEnum = when (mealTypeName) {
            "\u015aniadanie" -> MealType.BREAKFAST
            "II \u015bniadanie" -> MealType.SECOND_BREAKFAST
            "Obiad" -> MealType.LUNCH
            "Przek\u0105ska" -> MealType.SNACK
            "Kolacja" -> MealType.DINNER
            else -> { MealType.SNACK }
        },
        dailyMeals = meals.map { addedMealToDomain(it) }

    )
}
