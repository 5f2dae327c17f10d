/*
 * Parcelable per-video record of watched and locked state, each kept as a flag plus a millisecond
 * timestamp, alongside the video id, its number and an intro flag.
 */
package com.dorrorel.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The watched and locked fields are var, so their state can be changed in place; timestamps
 * default to 0 and flags to false.
 */
data class LocalVideoStatus(
    val videoID: Long,
    val videoNumber: Int,
    var watchedDateMillis: Long = 0,
    var isWatched: Boolean = false,
    var lockedDateMillis: Long = 0,
    var isLocked: Boolean = false,
    val isIntro: Boolean,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans go out as 1 or 0, and createFromParcel treats any nonzero value as true; both sides
     * must keep this field order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(videoID)
            writeInt(videoNumber)
            writeLong(watchedDateMillis)
            writeInt(if (isWatched) 1 else 0)
            writeLong(lockedDateMillis)
            writeInt(if (isLocked) 1 else 0)
            writeInt(if (isIntro) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalVideoStatus> = LocalVideoStatusCreator()
    }

    class LocalVideoStatusCreator : Parcelable.Creator<LocalVideoStatus> {
        override fun createFromParcel(input: Parcel): LocalVideoStatus {
            return LocalVideoStatus(
                videoID = input.readLong(),
                videoNumber = input.readInt(),
                watchedDateMillis = input.readLong(),
                isWatched = input.readInt() != 0,
                lockedDateMillis = input.readLong(),
                isLocked = input.readInt() != 0,
                isIntro = input.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<LocalVideoStatus?> {
            return arrayOfNulls(size)
        }
    }
}
