/*
 * Holds the full details of one meal read from JSON: the identifier, diet and meal types, recipe,
 * calories, ingredient list, name and video link. Each @Json annotation maps a property to its
 * snake_case key, for example ingredients to "ingredients_detail".
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is non-null and has no default, so the JSON must supply each key.
 */
@JsonClass(generateAdapter = true)
data class MealDetailsDTO(
    @Json(name = "id")
    val id: Int,
    @Json(name = "diet_type")
    val dietType: String,
    @Json(name = "meal_type")
    val mealType: String,
    @Json(name = "recipe")
    val recipeContainer: RecipeContainerDTO,
    @Json(name = "calories")
    val calorie: CalorieDTO,
    @Json(name = "ingredients_detail")
    val ingredients: List<IngredientDTO>,
    @Json(name = "name")
    val name: String,
    @Json(name = "video_url")
    val videoUrl: String,
)
