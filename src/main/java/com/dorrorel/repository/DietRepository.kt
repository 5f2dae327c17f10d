package com.dorrorel.repository

import com.dorrorel.model.MealType
import com.dorrorel.domain.entity.diet.DietDay
import com.dorrorel.domain.entity.diet.DietMeal
import com.dorrorel.domain.entity.diet.DietPlan
import com.dorrorel.domain.entity.diet.DietProduct
import com.dorrorel.domain.entity.diet.DietRecipe
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date

/**
 * Every call takes the authorization value as an argument. Nothing here reads a stored token.
 */
interface DietRepository {
    fun addFavourite(authorization: String, id: Int): Completable
    fun resetDiet(authorization: String): Completable
    fun getMeals(authorization: String, date: Date): Single<List<DietMeal>>
    /**
     * The date selects the day and mealType selects the slot where the recipe is added.
     */
    fun addRecipe(authorization: String, recipe: DietRecipe, mealType: MealType, date: Date): Completable
    fun getPlans(authorization: String): Single<List<DietPlan>>
    fun setPlan(authorization: String, planId: Int, startDate: Date): Completable
    fun getDay(authorization: String, date: Date): Single<DietDay>
    fun getProducts(authorization: String): Single<List<DietProduct>>
    fun removeFavourite(authorization: String, id: Int): Completable
    fun markMealEaten(authorization: String, id: Int): Completable
    /**
     * Counterpart of markMealEaten for the same meal id.
     */
    fun unmarkMealEaten(authorization: String, id: Int): Completable
    fun getRecipe(authorization: String, id: Int): Single<DietRecipe>
}
