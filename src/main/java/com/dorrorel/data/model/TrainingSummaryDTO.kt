/*
 * Carries a training's title, duration and done flag across Android Parcels; writeToParcel writes
 * string, long, int in exactly the order createFromParcel reads them back.
 */
package com.dorrorel.data.model

import android.os.Parcel
import android.os.Parcelable

data class TrainingSummaryDTO(val trainingTitle: String, val trainingDuration: Long, val isTrainingDone: Boolean) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TrainingSummaryDTO> {

        override fun createFromParcel(parcel: Parcel) = TrainingSummaryDTO(parcel.readString()!!, parcel.readLong(), parcel.readInt() != 0)

        override fun newArray(size: Int): Array<TrainingSummaryDTO?> = Array(size) { null }

    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(trainingTitle)
        parcel.writeLong(trainingDuration)
        // The Boolean travels as an Int, 1 or 0, and the reader treats any non-zero value as true.
        parcel.writeInt(if (isTrainingDone) 1 else 0)

    }

}
