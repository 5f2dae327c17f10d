/*
 * Wraps an upload URL as a Parcelable, writing exactly one string and reading exactly one string
 * back.
 */
package com.dorrorel.model

import android.os.Parcel
import android.os.Parcelable

data class ApiInitializeImage(val uploadUrl: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(output: Parcel, flags: Int) {
        output.writeString(uploadUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiInitializeImage> = InitializeImageCreator()
    }

    class InitializeImageCreator : Parcelable.Creator<ApiInitializeImage> {
        override fun createFromParcel(input: Parcel): ApiInitializeImage {
            // The non-null assertion holds because writeToParcel only ever writes the non-null
            // uploadUrl.
            return ApiInitializeImage(input.readString()!!)
        }

        override fun newArray(size: Int): Array<ApiInitializeImage?> {
            return arrayOfNulls(size)
        }
    }
}
