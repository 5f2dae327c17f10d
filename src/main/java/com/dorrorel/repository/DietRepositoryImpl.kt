/*
 * Implements DietRepository as a thin layer over ApiService. Each method puts "Bearer " in front
 * of the raw token, formats any Date as a yyyy-MM-dd string, calls one endpoint and, for reads,
 * maps the response DTOs to domain entities. No state is held beyond the injected ApiService, so
 * calls need no particular order. Network errors pass through the returned Single or Completable
 * unchanged.
 */
package com.dorrorel.repository

import com.dorrorel.data.network.ApiService
import com.dorrorel.domain.entity.diet.CartItem
import com.dorrorel.domain.entity.diet.DailyBalance
import com.dorrorel.domain.entity.diet.Diet
import com.dorrorel.domain.entity.diet.Meal
import com.dorrorel.domain.entity.diet.MealDetails
import com.dorrorel.mapper.mealToDomain
import com.dorrorel.mapper.toDomain
import com.dorrorel.model.MealType
import io.reactivex.Completable
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DietRepositoryImpl(private val apiData: ApiService) : DietRepository {

    /**
     * Sends only the cart item id to updateCartItem; the Completable finishes when that request
     * does.
     */
    override fun markCartItemAsBought(
        authorization: String,
        id: Int
    ): Completable = apiData.updateCartItem(
        "Bearer $authorization",
        id
    )

    /**
     * Takes no id or date; completes or fails with the hasDiet request it wraps.
     */
    override fun clearDiet(
        authorization: String
    ): Completable = apiData.hasDiet(
        "Bearer $authorization"
    )

    override fun observeDiet(
        authorization: String,
        date: Date
    ): Single<List<CartItem>> {
        // A new SimpleDateFormat is built on every call, so no formatter instance is shared
        // between threads. Locale.US keeps the digits ASCII whatever the device locale, and the
        // pattern zero-pads the month and day to two characters.
        val formattedDate = SimpleDateFormat(
            "yyyy-MM-dd", Locale.US
        ).format(date)
        return apiData.getShoppingCart(
            "Bearer $authorization",
            formattedDate
        )
            .map { values ->
                values.map { value -> value.toDomain() }
            }
    }

    override fun addDietItem(
        authorization: String,
        meal: MealDetails,
        mealType: MealType,
        date: Date
    ): Completable {
        val formattedDate = SimpleDateFormat(
            "yyyy-MM-dd", Locale.US
        ).format(date)
        // Numeric meal type ids expected by the API
        val mealTypeId = when (mealType) {
            // The when has no else branch, so adding a MealType constant stops compilation here
            // until it gets an id; for example LUNCH is sent as 3.
            MealType.BREAKFAST -> 1
            MealType.SECOND_BREAKFAST -> 2
            MealType.LUNCH -> 3
            MealType.DINNER -> 4
            MealType.SNACK -> 5
        }
        // Of the meal details, only meal.id is sent, together with the numeric type id and the
        // formatted day.
        return apiData.addDailyBalance(
            "Bearer $authorization",
            meal.id,
            mealTypeId,
            formattedDate
        )
    }

    override fun observeFoods(
        authorization: String
    ): Single<List<Diet>> = apiData.getDiets(
        "Bearer $authorization"
    )
        .map { diets ->
            diets.sortedWith(
                kotlin.Comparator { previous, following ->
                    compareValues(
                        previous.orderPosition,
                        following.orderPosition
                    )
                }
            )
                .map { diet ->
                    diet.toDomain()
                }
        }

    override fun updateDietItem(
        authorization: String,
        id: Int,
        date: Date
    ): Completable {
        val formattedDate = SimpleDateFormat(
            "yyyy-MM-dd", Locale.US
        ).format(date)
        // Sends the item id and the formatted day to addToShoppingCart and emits nothing on
        // success.
        return apiData.addToShoppingCart(
            "Bearer $authorization",
            id,
            formattedDate
        )
    }

    override fun getDayDiet(
        authorization: String,
        date: Date
    ): Single<DailyBalance> {
        val formattedDate = SimpleDateFormat(
            "yyyy-MM-dd", Locale.US
        ).format(date)
        return apiData.getDailyBalances(
            "Bearer $authorization",
            formattedDate
        )
            .map { dailyBalance ->
                dailyBalance.toDomain()
            }
    }

    override fun getFavoriteFoods(
        authorization: String
    ): Single<List<Meal>> =
        apiData.getMeals(
            "Bearer $authorization"
        )
            .map { meals ->
                meals.map { meal ->
                    mealToDomain(meal)
                }
            }

    override fun addFavorite(
        authorization: String,
        id: Int
    ): Completable =
        apiData.deleteDailyBalance(
            "Bearer $authorization",
            id
        )

    override fun removeFavorite(
        authorization: String,
        id: Int
    ): Completable =
        apiData.setDiet(
            "Bearer $authorization",
            id
        )

    override fun removeCartItem(
        authorization: String,
        id: Int
    ): Completable =
        apiData.removeCartItem(
            "Bearer $authorization",
            id
        )

    /**
     * The details response is converted with toDomain after it arrives.
     */
    override fun getDietSummary(
        authorization: String,
        id: Int
    ): Single<MealDetails> =
        apiData.getMealDetails(
            "Bearer $authorization",
            id
        )
            .map { extra -> extra.toDomain() }
}
