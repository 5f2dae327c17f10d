/*
 * Describes one PDF by title, order and path, and carries it between Android components as a
 * Parcel. The fields are written as title, order, path, and createFromParcel must read them back
 * in that order. Equality and hash use all three fields.
 */
package com.dorrorel.model

import android.os.Parcel
import android.os.Parcelable

class PdfFile(
    val title: String,
    val order: Int,
    val path: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PdfFile> = PdfFileCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    class PdfFileCreator : Parcelable.Creator<PdfFile> {
        override fun createFromParcel(parcel: Parcel): PdfFile {
            return PdfFile(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PdfFile?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(title)
            writeInt(order)
            writeString(path)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PdfFile) return false
        if (title != other.title) return false
        if (order != other.order) return false
        if (path != other.path) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // For a title hash h, order 2 and path hash p, the result is 31*(31*h+2)+p, with overflow
        // wrapping.
        result = 31 * result + order
        result = 31 * result + path.hashCode()
        return result
    }

    override fun toString(): String {
        return "PdfFile(title=$title, order=$order, path=$path)"
    }
}
