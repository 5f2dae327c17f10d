/*
 * Carries one measurement record across Android parcels: an id, a creation time, three
 * circumference values and three optional images, each as a nullable id plus a nullable string.
 * writeToParcel flattens the fields in a fixed order, and FeedCreator rebuilds a Feed by reading
 * them back in that same order, so the two must change together.
 */
package com.dorrorel.model

import android.os.Parcel
import android.os.Parcelable

data class Feed(
    val feedId: Int = 0,
    val creationTimeMilliseconds: Long,
    val bellyCircumference: Float,
    val hipCircumference: Float,
    val thighCircumference: Float,
    val imageFrontId: Int?,
    val imageFront: String?,
    val imageSideId: Int?,
    val imageSide: String?,
    val imageBackId: Int?,
    val imageBack: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any reordering here must be mirrored in createFromParcel, or every later read shifts and
     * picks up the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(feedId)
            writeLong(creationTimeMilliseconds)
            writeFloat(bellyCircumference)
            writeFloat(hipCircumference)
            writeFloat(thighCircumference)

            // Parcel has no nullable int, so a 1 flag precedes a present id and a lone 0 marks
            // null: id 5 writes 1 then 5, while null writes only 0.
            if (imageFrontId != null) {
                writeInt(1)
                writeInt(imageFrontId)
            } else {
                writeInt(0)
            }
            // writeString accepts null, and readString returns it as null.
            writeString(imageFront)

            if (imageSideId != null) {
                writeInt(1)
                writeInt(imageSideId)
            } else {
                writeInt(0)
            }
            writeString(imageSide)

            if (imageBackId != null) {
                writeInt(1)
                writeInt(imageBackId)
            } else {
                writeInt(0)
            }
            writeString(imageBack)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Feed> = FeedCreator()
    }

    class FeedCreator : Parcelable.Creator<Feed> {
        override fun createFromParcel(input: Parcel): Feed {
            // Named arguments are evaluated in the order written, which matches the write order
            // above; for each image the flag read first decides whether a second int is consumed.
            return Feed(
                feedId = input.readInt(),
                creationTimeMilliseconds = input.readLong(),
                bellyCircumference = input.readFloat(),
                hipCircumference = input.readFloat(),
                thighCircumference = input.readFloat(),
                imageFrontId = if (input.readInt() != 0) input.readInt() else null,
                imageFront = input.readString(),
                imageSideId = if (input.readInt() != 0) input.readInt() else null,
                imageSide = input.readString(),
                imageBackId = if (input.readInt() != 0) input.readInt() else null,
                imageBack = input.readString(),
            )
        }

        override fun newArray(size: Int): Array<Feed?> {
            return arrayOfNulls(size)
        }
    }
}
