/*
 * Declares diet, meal and shopping-cart operations. Every call takes an authorization string.
 * Changes return a Completable and reads return a Single.
 */
package com.dorrorel.repository

import com.dorrorel.model.MealType
import com.dorrorel.domain.entity.diet.CartItem
import com.dorrorel.domain.entity.diet.DailyBalance
import com.dorrorel.domain.entity.diet.Diet
import com.dorrorel.domain.entity.diet.Meal
import com.dorrorel.domain.entity.diet.MealDetails
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date

interface DietRepository {
    fun addFavorite(authorization: String, id: Int): Completable
    fun clearDiet(authorization: String): Completable
    /**
     * Emits the cart items for the given date once and then completes, because it is a Single.
     */
    fun observeDiet(authorization: String, date: Date): Single<List<CartItem>>
    /**
     * The date selects the day and mealType selects the slot where the meal is added.
     */
    fun addDietItem(authorization: String, meal: MealDetails, mealType: MealType, date: Date): Completable
    fun observeFoods(authorization: String): Single<List<Diet>>
    fun updateDietItem(authorization: String, id: Int, date: Date): Completable
    fun getDayDiet(authorization: String, date: Date): Single<DailyBalance>
    fun getFavoriteFoods(authorization: String): Single<List<Meal>>
    fun removeFavorite(authorization: String, id: Int): Completable
    fun markCartItemAsBought(authorization: String, id: Int): Completable
    /**
     * Counterpart of markCartItemAsBought for the same item id.
     */
    fun removeCartItem(authorization: String, id: Int): Completable
    /**
     * Returns MealDetails, the same type that addDietItem accepts, so a fetched summary can be
     * passed straight back when adding a meal.
     */
    fun getDietSummary(authorization: String, id: Int): Single<MealDetails>
}
