/*
 * Wraps a single chat username so it can travel in a Parcel. The parcel holds only that one
 * string, which CREATOR reads back through the secondary constructor.
 */
package com.dorrorel.model

import android.os.Parcel
import android.os.Parcelable

data class ChatUsername(val username: String): Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatUsername> = object : Parcelable.Creator<ChatUsername> {
            override fun createFromParcel(parcel: Parcel): ChatUsername = ChatUsername(parcel)
            override fun newArray(size: Int): Array<ChatUsername?> = arrayOfNulls(size)
        }
    }
}
