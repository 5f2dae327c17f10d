/*
 * Adds a meal to the diet under a meal type on a given date, calling addDietItem with an API token
 * that is fetched first.
 */
package com.dorrorel.diet.remote

import com.dorrorel.model.MealType
import com.dorrorel.repository.DietRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingCompletable
import com.dorrorel.domain.entity.diet.MealDetails
import io.reactivex.Completable
import java.util.Date

class MealCategoryRepository(
    private val keysDataSource: TokenRepository,
    private val dietDataSource: DietRepository
) : SchedulingCompletable() {

    /**
     * The returned Completable signals only completion or an error; the added item is not emitted
     * back.
     */
    fun fetchMealByCategory(meal: MealDetails, mealCategory: MealType, date: Date): Completable =
        keysDataSource.getApiToken()
            .flatMapCompletable { dietDataSource.addDietItem(it, meal, mealCategory, date) }
            .compose(this::runAsyncReturnOnMain)
}
