/*
 * A Parcelable diet summary with an id, display texts and a thumbnail URL string.
 */
package com.dorrorel.domain.entity.diet

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Diet(
    val id: Int,
    val title: String,
    val subtitle: String,
    val thumbnailUrl: String,
): Parcelable
