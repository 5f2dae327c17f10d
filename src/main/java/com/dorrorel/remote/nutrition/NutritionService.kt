/*
 * Declares a calorie goal upload that takes an authorization token, plus reading and saving BMR
 * data, all as Rx streams.
 */
package com.dorrorel.remote.nutrition

import com.dorrorel.model.BmrData
import com.dorrorel.domain.entity.diet.Calories
import io.reactivex.Completable
import io.reactivex.Single

interface NutritionService {

    fun saveCalories(authorization: String, calories: Calories): Completable

    fun getBmr(): Single<BmrData>

    fun saveBmr(bmrData: BmrData): Single<BmrData>

}
