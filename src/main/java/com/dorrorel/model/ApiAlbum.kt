/*
 * Small parcelable album record holding an id, an album number and a title.
 */
package com.dorrorel.model

import android.os.Parcel
import android.os.Parcelable

data class ApiAlbum(val id: Long, val albumId: Int, val title: String) : Parcelable{

    class ApiAlbumCreator : Parcelable.Creator<ApiAlbum>{
        override fun createFromParcel(parcel: Parcel): ApiAlbum {
            // The order must match writeToParcel: long id, int albumId, then the title string.
            return ApiAlbum(parcel.readLong(), parcel.readInt(), parcel.readString())
        }
        override fun newArray(size: Int): Array<ApiAlbum?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(albumId)
        parcel.writeString(title)
    }
    companion object{
        @JvmField val CREATOR: Parcelable.Creator<ApiAlbum> = ApiAlbumCreator()
    }
}
