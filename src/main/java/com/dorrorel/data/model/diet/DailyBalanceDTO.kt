/*
 * Pairs the selected diet with its meals. Both JSON keys are required by the generated adapter.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyBalanceDTO(
        @Json(name = "diet")
        val diet: SelectedDietDTO,
        @Json(name = "meals")
        val meals: MealsDTO,
)
