/*
 * Describes a video with its metadata, playback state, and an optional local status and nearest
 * training day, and moves all fourteen fields through a Parcel. The secondary constructor reads
 * them by position in exactly the order writeToParcel writes them, so adding or reordering a field
 * means changing both together. CREATOR builds instances through that constructor.
 */
package com.dorrorel.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Video(val id: Long,
                 val title: String,
                 val description: String,
                 val creationDateMillis: Long,
                 val thumbnailUrl: String,
                 var isAvailable: Boolean = true,
                 var isStarted: Boolean = false,
                 var isWatched: Boolean = false,
                 var watchedDateMillis: Long = 0L,
                 val durationMillis: Long = 0L,
                 val isIntro: Boolean = false,
                 val order: Int,
                 var status: LocalVideoStatus? = null,
                 var nearestTrainingDay: Date? = null): Parcelable {

    /**
     * Each boolean is read as an int where any nonzero value means true, matching the 1 or 0
     * written below. A zero flag before the status means no status was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readInt(),
        if (parcel.readInt() != 0) LocalVideoStatus.CREATOR.createFromParcel(
            parcel
        ) else null,
        parcel.readSerializable() as Date?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeLong(creationDateMillis)
        parcel.writeString(thumbnailUrl)
        parcel.writeInt(if (isAvailable) 1 else 0)
        parcel.writeInt(if (isStarted) 1 else 0)
        parcel.writeInt(if (isWatched) 1 else 0)
        parcel.writeLong(watchedDateMillis)
        parcel.writeLong(durationMillis)
        parcel.writeInt(if (isIntro) 1 else 0)
        parcel.writeInt(order)
        // A 1 or 0 flag comes before the status so the reader knows whether LocalVideoStatus data
        // follows; without it, a null status could not be told apart.
        if (status != null) {
            parcel.writeInt(1)
            status!!.writeToParcel(parcel, 0)
        } else
            parcel.writeInt(0)
        // Written last as Serializable, so a null date comes back as null.
        parcel.writeSerializable(nearestTrainingDay)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Video> {
            override fun createFromParcel(parcel: Parcel): Video = Video(parcel)

            override fun newArray(size: Int): Array<Video?> = arrayOfNulls(size)
        }
    }
}
