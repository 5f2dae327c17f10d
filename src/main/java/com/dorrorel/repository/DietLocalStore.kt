/*
 * Declares the local store for meal and diet records on RxJava types: inserts and the bulk delete
 * return Completable, lookups by name and id return Observable streams of VideoStatus or lists of
 * it, and the count arrives once as a Single.
 */
package com.dorrorel.repository

import com.dorrorel.domain.entity.diet.CurrentDorrorelStatus
import com.dorrorel.model.TrainingSummary
import com.dorrorel.model.VideoStatus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface DietLocalStore {

    fun insertMeal(trainingSummary: TrainingSummary): Completable

    fun getMeal(mealName: String, mealId: Long): Observable<VideoStatus>

    fun deleteAllMeals(): Completable

    fun queryMeals(mealName: String, mealId: Long, mealOrderId: Int, lastMealOrderId: Int, isIntro: Boolean): Observable<VideoStatus>

    fun insertDiet(diet: CurrentDorrorelStatus): Completable

    fun getMealByDate(mealName: String, mealId: Long): Observable<VideoStatus>

    fun getMealsForDiet(mealName: String): Observable<List<VideoStatus>>

    fun countMeals(): Single<Int>

    fun getMealsByDate(mealName: String, mealId: Long): Observable<List<VideoStatus>>
}
