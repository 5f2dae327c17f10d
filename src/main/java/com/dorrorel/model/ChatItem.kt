/*
 * Carries one chat message with its author, time and optional banned user id, and moves it through
 * a Parcel. The secondary constructor reads the fields in exactly the order writeToParcel writes
 * them, and CREATOR builds instances through that constructor.
 */
package com.dorrorel.model

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.Timestamp

data class ChatItem(
    val authorName: String,
    val authorId: Long,
    val message: String,
    val timestamp: Timestamp,
    val bannedUserId: Long?
) : Parcelable {
    /**
     * The timestamp is read through Timestamp.CREATOR at the same position where it was written.
     * The int flag that comes last decides whether a banned id follows: 0 means null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!, parcel.readLong(), parcel.readString()!!, Timestamp.CREATOR.createFromParcel(
            parcel
        ), if (parcel.readInt() != 0) parcel.readLong() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(authorName)
        parcel.writeLong(authorId)
        parcel.writeString(message)
        timestamp.writeToParcel(parcel, 0)
        if (bannedUserId != null) {
            parcel.writeInt(1)
            parcel.writeLong(bannedUserId)
        } else
            parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatItem> = object : Parcelable.Creator<ChatItem> {
            override fun createFromParcel(parcel: Parcel): ChatItem {
                return ChatItem(parcel)
            }

            override fun newArray(size: Int): Array<ChatItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
