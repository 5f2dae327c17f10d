/*
 * Summarises one training with its title, duration and completion flag, and writes them to a
 * Parcel in that order so the secondary constructor can read them back.
 */
package com.dorrorel.model

import android.os.Parcel
import android.os.Parcelable

data class TrainingSummary(
    val trainingTitle: String,
    val trainingDuration: Long,
    val isTrainingDone: Boolean
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(trainingTitle)
        parcel.writeLong(trainingDuration)
        // The boolean is stored as an int, 1 or 0, and the reader treats any nonzero value as
        // true.
        parcel.writeInt(if (isTrainingDone) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrainingSummary> {
            override fun createFromParcel(parcel: Parcel): TrainingSummary = TrainingSummary(parcel)
            override fun newArray(size: Int): Array<TrainingSummary?> = arrayOfNulls(size)
        }
    }
}
