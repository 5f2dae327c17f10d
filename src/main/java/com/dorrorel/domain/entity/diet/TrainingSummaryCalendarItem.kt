/*
 * A calendar entry for one date, with flags for finished training and for today. It is made
 * Parcelable, and its Parcel constructor and writeToParcel form a matched pair.
 */
package com.dorrorel.domain.entity.diet

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class TrainingSummaryCalendarItem(val date: Date, val isTrainingDone: Boolean = false, val isToday: Boolean = false) : Parcelable {
    /**
     * Reads must follow writeToParcel's order: the date, then the training flag, then the today
     * flag. Booleans travel as ints, where any nonzero value means true.
     */
    protected constructor(source: Parcel) : this(
            source.readSerializable() as Date,
            source.readInt() != 0,
            source.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(date)
        parcel.writeInt(if (isTrainingDone) 1 else 0)
        parcel.writeInt(if (isToday) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrainingSummaryCalendarItem> = object : Parcelable.Creator<TrainingSummaryCalendarItem> {
            override fun createFromParcel(source: Parcel): TrainingSummaryCalendarItem = TrainingSummaryCalendarItem(source)
            override fun newArray(size: Int): Array<TrainingSummaryCalendarItem?> = arrayOfNulls(size)
        }
    }
}
