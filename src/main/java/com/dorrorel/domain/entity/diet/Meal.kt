/*
 * A Parcelable meal entry with a MealType category and Calories; deleteId is nullable, so callers
 * must handle its absence.
 */
package com.dorrorel.domain.entity.diet

import android.os.Parcelable
import com.dorrorel.model.MealType
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Meal(
    val id: Int,
    val deleteId: Int?,
    val mealCategory: MealType,
    val calories: Calories,
    val name: String,
) : Parcelable
