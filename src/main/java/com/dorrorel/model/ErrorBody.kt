/*
 * Gathers user, app, OS and training details for an error report, moves them through a Parcel, and
 * formats dates and training days as text. The dates are private and are exposed only as
 * dd.MM.yyyy strings through the getters. The companion object, named CREATOR, rebuilds an
 * instance by reading fields in the order writeToParcel writes them.
 */
package com.dorrorel.model

import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class ErrorBody(
        val userId: Long,
        val appVersion: String,
        val platform: String = "Android",
        val osVersion: String,
        val trainingDays: List<Int>,
        private val lastWatchedVideoDate: Date?,
        private val lastLockedVideoDate: Date?,
        val deviceInfo: String
        ): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeString(appVersion)
        parcel.writeString(platform)
        parcel.writeString(osVersion)
        // The count goes first so that createFromParcel knows how many ints to read back; for [1,
        // 3] the parcel holds 2, 1, 3.
        parcel.writeInt(trainingDays.size)
        trainingDays.forEach { parcel.writeInt(it) }
        // Dates are written as Serializable, so a null date round-trips as null.
        parcel.writeSerializable(lastWatchedVideoDate)
        parcel.writeSerializable(lastLockedVideoDate)
        parcel.writeString(deviceInfo)
    }

    override fun describeContents(): Int = 0

    fun getLastLockedVideoDate(): String? =
        lastLockedVideoDate?.let { getSimpleDateFormat().format(it) }

    fun getLastWatchedVideoDate(): String? =
        lastWatchedVideoDate?.let { getSimpleDateFormat().format(it) }

    /**
     * A new formatter is built on each call, and Locale.ROOT keeps the output independent of the
     * device locale.
     */
    private fun getSimpleDateFormat() = SimpleDateFormat("dd.MM.yyyy", Locale.ROOT)

    /**
     * Returns null rather than an empty string when no days are set; [1, 3, 5] gives "1, 3, 5".
     */
    fun formatTrainingDays(): String? {
        return if (trainingDays.isEmpty()) null else trainingDays.joinToString(", ")
    }

    companion object CREATOR: Parcelable.Creator<ErrorBody>{
        override fun createFromParcel(parcel: Parcel): ErrorBody {
            return ErrorBody(
                userId = parcel.readLong(),
                appVersion =  parcel.readString()!!,
                platform =  parcel.readString()!!,
                osVersion = parcel.readString()!!,
                trainingDays = ArrayList<Int>().apply {
                    val size = parcel.readInt()
                    repeat(size) { add(parcel.readInt()) }
                },
                lastWatchedVideoDate = parcel.readSerializable() as Date?,
                lastLockedVideoDate = parcel.readSerializable() as Date?,
                deviceInfo = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ErrorBody?> {
            return arrayOfNulls(size)
        }
    }
}
