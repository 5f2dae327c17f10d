package com.dorrorel.domain.entity.diet

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * nextDorrorel is nullable, so callers must handle a status with no next entry.
 */
@Parcelize
data class CurrentDorrorelStatus(
    val currentDorrorel: String,
    val isDorrorelDone: Boolean,
    val nextDorrorel: String?,
) : Parcelable
