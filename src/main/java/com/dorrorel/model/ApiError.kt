/*
 * Parcelable wrapper around an optional error message, so an error can travel in a bundle or
 * intent.
 */
package com.dorrorel.model

import android.os.Parcel
import android.os.Parcelable

data class ApiError(val message:String?) : Parcelable{
    class ApiErrorCreator : Parcelable.Creator<ApiError>{
        override fun createFromParcel(parcel: Parcel): ApiError {
            return ApiError(parcel.readString())
        }
        override fun newArray(size: Int): Array<ApiError?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null and readString returns it as null, so a missing message stays
        // missing after the round trip.
        parcel.writeString(message)
    }
    companion object{
        @JvmField val CREATOR: Parcelable.Creator<ApiError> = ApiErrorCreator()
    }

}
