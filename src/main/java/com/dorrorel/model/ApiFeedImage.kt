/*
 * Holds one feed image's id, type and URL as a Parcelable, and its creator reads the fields back
 * in the exact order writeToParcel writes them.
 */
package com.dorrorel.model

import android.os.Parcel
import android.os.Parcelable

data class ApiFeedImage(val imageId: Int, val imageType: String, val imageUrl: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(output: Parcel, flags: Int) {
        output.writeInt(imageId)
        output.writeString(imageType)
        output.writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiFeedImage> = ImageCreator()
    }

    class ImageCreator : Parcelable.Creator<ApiFeedImage> {
        override fun createFromParcel(input: Parcel): ApiFeedImage {
            // Reads int, string, string to mirror the write order; the non-null assertions hold
            // because both strings come from non-null fields.
            return ApiFeedImage(input.readInt(), input.readString()!!, input.readString()!!)
        }

        override fun newArray(size: Int): Array<ApiFeedImage?> {
            return arrayOfNulls(size)
        }
    }
}
