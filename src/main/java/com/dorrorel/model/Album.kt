/*
 * Album record that the Android parcel mechanism can flatten and rebuild, so it can be passed
 * between components in bundles or intents. writeToParcel writes the sixteen fields in constructor
 * order and AlbumCreator reads them back in that same order, so adding, removing or reordering a
 * field means changing both sides together. Booleans travel as ints and the nullable deadline as a
 * serialized Date.
 */
package com.dorrorel.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Album(val id: Long, val title: String, val subtitle: String, val description: String, val thumbnailUrl: String,
                 var isAvailable: Boolean, val order: Int, val isDashboard:Boolean, val isOnlyWeb:Boolean, val videoCount:Int,
                 val availableAfter: Int, val isDorrorel:Boolean, val tag: String, val badgeDeadline: Date?,
                 var isBadgeVisible: Boolean, val contactEmail:String?) : Parcelable{

    class AlbumCreator : Parcelable.Creator<Album>{
        override fun createFromParcel(parcel: Parcel): Album {
            // Reads must follow the exact write order, since the parcel carries no field names;
            // each boolean is restored by a non-zero test, so a stored 1 becomes true.
            return Album(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readInt() != 0, parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt(),
                parcel.readInt(), parcel.readInt() != 0, parcel.readString(), parcel.readSerializable() as Date?, parcel.readInt() != 0, parcel.readString())
        }
        override fun newArray(size: Int): Array<Album?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(description)
        parcel.writeString(thumbnailUrl)
        // Flags are stored as 1 or 0, matching the readInt() != 0 tests in AlbumCreator.
        parcel.writeInt(if(isAvailable) 1 else 0)
        parcel.writeInt(order)
        parcel.writeInt(if(isDashboard) 1 else 0)
        parcel.writeInt(if(isOnlyWeb) 1 else 0)
        parcel.writeInt(videoCount)
        parcel.writeInt(availableAfter)
        parcel.writeInt(if(isDorrorel) 1 else 0)
        parcel.writeString(tag)
        // A null deadline passes through writeSerializable and is read back as null by the Date?
        // cast in the creator.
        parcel.writeSerializable(badgeDeadline)
        parcel.writeInt(if(isBadgeVisible) 1 else 0)
        parcel.writeString(contactEmail)

    }
    companion object{
        @JvmField val CREATOR: Parcelable.Creator<Album> = AlbumCreator()
    }
}
