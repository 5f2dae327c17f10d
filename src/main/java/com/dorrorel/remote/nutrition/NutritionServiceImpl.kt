/*
 * Sends calorie goals to the remote API and keeps BMR data in local preferences. saveCalories maps
 * the domain calories to a DTO, wraps it under a "calorie" key in a JSON body and posts it with a
 * Bearer header. saveBmr and getBmr both go through the preferences profile. ProfileMapper2
 * converts in both directions, so a saved BMR is read back through the same stored profile.
 */
package com.dorrorel.remote.nutrition

import com.dorrorel.data.model.diet.CalorieDTO
import com.dorrorel.data.network.ApiService
import com.dorrorel.model.BmrData
import com.dorrorel.domain.entity.diet.Calories
import com.dorrorel.mapper.toData
import com.dorrorel.mapper.ProfileMapper2
import com.dorrorel.local.storage.PreferencesData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

internal class NutritionServiceImpl(
        private val sharedPreferencesData: PreferencesData,
        private val apiData: ApiService,
        private val moshi: Moshi
) : NutritionService {

    override fun saveCalories(authorization: String, calories: Calories): Completable {
        // Moshi needs the full generic type Map<String, CalorieDTO> at runtime to build an adapter
        // for the wrapper map.
        val type = Types.newParameterizedType(Map::class.java, String::class.java, CalorieDTO::class.java)
        val mapAdapter: JsonAdapter<Map<String, CalorieDTO>> = moshi.adapter(type)

        val calorieDTO = calories.toData()
        val requestBody: RequestBody = RequestBody.create("application/json".toMediaTypeOrNull(),
                mapAdapter.toJson(mapOf("calorie" to calorieDTO)))
        // The token is prefixed with "Bearer " here, so callers pass the raw token.
        return apiData.updateCaloriesGoal("Bearer $authorization", requestBody)
    }

    override fun saveBmr(bmrData: BmrData): Single<BmrData> {
        // The result is mapped from what saveUserProfile emits, not from the input, so callers get
        // the stored form back.
        return sharedPreferencesData
                .saveUserProfile(with(ProfileMapper2) { bmrData.toDTO() })
                .map { with(ProfileMapper2) { it.toDomain() } }
    }

    override fun getBmr(): Single<BmrData> {
        return sharedPreferencesData
                .getProfile()
                .map { with(ProfileMapper2) { it.toDomain() } }
    }

}
