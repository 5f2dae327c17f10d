/*
 * Parcelable watch and lock state of one video within an ApiAlbum, with an optional date for each
 * event and an order id. The album is embedded directly in the same parcel, between the ids and
 * the order id.
 */
package com.dorrorel.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class VideoStatus(
    val id: Long,
    val videoId: Long,
    val album: ApiAlbum,
    val videoOrderId: Int,
    val watchedDateTime: Date?,
    val lockedDateTime: Date?,
    val isWatched: Boolean,
    val isLocked: Boolean,
    val isIntro: Boolean,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(id)
            writeLong(videoId)
            // Writing the album in place adds no class name or null marker, so ApiAlbum.CREATOR
            // must read it back at exactly this position.
            album.writeToParcel(parcel, 0)
            writeInt(videoOrderId)
            // Dates go through Java serialization; a null date is written as null and read back as
            // null, which the Date? cast accepts.
            writeSerializable(watchedDateTime)
            writeSerializable(lockedDateTime)
            writeInt(if (isWatched) 1 else 0)
            writeInt(if (isLocked) 1 else 0)
            writeInt(if (isIntro) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoStatus> = VideoStatusCreator()
    }

    class VideoStatusCreator : Parcelable.Creator<VideoStatus> {
        override fun createFromParcel(input: Parcel): VideoStatus {
            return VideoStatus(
                id = input.readLong(),
                videoId = input.readLong(),
                album = ApiAlbum.CREATOR.createFromParcel(input),
                videoOrderId = input.readInt(),
                watchedDateTime = input.readSerializable() as Date?,
                lockedDateTime = input.readSerializable() as Date?,
                isWatched = input.readInt() != 0,
                isLocked = input.readInt() != 0,
                isIntro = input.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<VideoStatus?> {
            return arrayOfNulls(size)
        }
    }
}
