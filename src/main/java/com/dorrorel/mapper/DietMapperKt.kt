package com.dorrorel.mapper

import com.dorrorel.data.model.diet.IngredientDTO
import com.dorrorel.data.model.diet.MealDetailsDTO
import com.dorrorel.data.model.diet.RecipeDTO
import com.dorrorel.domain.entity.diet.Ingredient
import com.dorrorel.domain.entity.diet.MealDetails
import com.dorrorel.domain.entity.diet.Recipe
import com.dorrorel.model.MealType

/**
 * A null id becomes 0, and the other fields pass through unchanged.
 */
fun IngredientDTO.toDomain(): Ingredient {
    return Ingredient(
        id = this.id ?: 0,
        ingredient = this.ingredient,
        weight = this.weight,
        amount = this.amount,
        unit = this.unit
    )
}

/**
 * mealType is matched against five fixed label strings. Any other value, including an unknown
 * label, falls back to SNACK, so no meal is rejected for its type.
 */
fun MealDetailsDTO.toDomain(): MealDetails {
    return MealDetails(
        id = this.id,
        dietType = this.dietType,
        mealType = when (mealType){
            "Śniadanie" -> MealType.BREAKFAST
            "II śniadanie" -> MealType.SECOND_BREAKFAST
            "Obiad" -> MealType.LUNCH
            "Przekąska" -> MealType.SNACK
            "Kolacja" -> MealType.DINNER
            else -> {MealType.SNACK}
        },
        recipe = this.recipeContainer.recipes.map { it.toDomain() },
        calories = this.calorie.toDomain(),
        ingredients = this.ingredients.map { it.toDomain() },
        name = this.name,
        videoUrl = this.videoUrl
    )
}

fun RecipeDTO.toDomain(): Recipe {
    return Recipe(
        text = this.text,
        stepNumber = this.stepNumber
    )
}
