/*
 * Holds a Facebook user's id, name, picture and email, all nullable, and passes them through a
 * Parcel as four strings in a fixed order.
 */
package com.dorrorel.model

import android.os.Parcel
import android.os.Parcelable

data class FacebookUser(val id: String? = null,
                        var name: String? = null,
                        val picture: String? = null,
                        val email: String? = null): Parcelable{

    /**
     * Nullable readString results go straight into the properties, so missing values come back as
     * null; the read order must match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(picture)
        parcel.writeString(email)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FacebookUser> {
            override fun createFromParcel(parcel: Parcel): FacebookUser = FacebookUser(parcel)
            override fun newArray(size: Int): Array<FacebookUser?> = arrayOfNulls(size)
        }
    }
}
