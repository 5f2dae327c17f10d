/*
 * A Parcelable energy amount with protein, carbs and fat, all held as whole numbers.
 */
package com.dorrorel.domain.entity.diet

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Calories(
    val amount: Int,
    val protein: Int,
    val carbs: Int,
    val fat: Int,
): Parcelable
