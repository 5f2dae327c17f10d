/*
 * Parcelable feed entry with a creation time, three body circumference measurements and two
 * optional image lists. writeToParcel writes the scalar fields first, then each list through
 * ApiFeedImage's own writeToParcel. ApiFeedCreator reads everything back in the same order,
 * rebuilding each image with ApiFeedImage.CREATOR.
 */
package com.dorrorel.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class ApiFeed(val feedId: Int, val creationDateTime: Date,
                   val bellyCircumference: Float, val hipCircumference: Float, val thighCircumference:Float,
                   val images: List<ApiFeedImage>?, val localImages: List<ApiFeedImage>?) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(feedId)
        parcel.writeSerializable(creationDateTime)
        parcel.writeFloat(bellyCircumference)
        parcel.writeFloat(hipCircumference)
        parcel.writeFloat(thighCircumference)

        // Each list is written as 0 when null, or as 1, the size, then each image; two images
        // write 1, 2, image, image, while an empty list writes 1, 0 and comes back empty rather
        // than null.
        images?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { value -> value.writeToParcel(parcel, 0)}
        } ?: parcel.writeInt(0)

        localImages?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { value -> value.writeToParcel(parcel, 0)}
        } ?: parcel.writeInt(0)
    }
    companion object{
        @JvmField val CREATOR: Parcelable.Creator<ApiFeed> = ApiFeedCreator()
    }


    class ApiFeedCreator : Parcelable.Creator<ApiFeed>{
        override fun createFromParcel(parcel: Parcel): ApiFeed {
            val feedId = parcel.readInt()
            // The cast is non-null, which fits the non-null creationDateTime that writeToParcel
            // always writes.
            val creationDateTime = parcel.readSerializable() as Date
            val bellyCircumference = parcel.readFloat()
            val hipCircumference = parcel.readFloat()
            val thighCircumference = parcel.readFloat()
            var feedImages: ArrayList<ApiFeedImage>? = null
            var localFeedImages: ArrayList<ApiFeedImage>? = null
            // The presence flag comes first; when it is 0 the list stays null and no size is read.
            if(parcel.readInt() != 0){
                val size: Int = parcel.readInt()
                var count = size
                feedImages = ArrayList(count)
                // Counts down from the size, so a size of 0 adds nothing; each pass consumes one
                // image record from the parcel.
                while (count != 0) {
                    feedImages.add(ApiFeedImage.CREATOR.createFromParcel(parcel))
                    count--
                }
            }
            // The second list is read only after the first has consumed all its images, mirroring
            // the write order.
            if(parcel.readInt() != 0){
                val size: Int = parcel.readInt()
                var count = size
                localFeedImages = ArrayList<ApiFeedImage>(count).also {
                    while (count != 0) {
                        it.add(ApiFeedImage.CREATOR.createFromParcel(parcel))
                        --count
                    }
                }
            }
            return ApiFeed(feedId, creationDateTime, bellyCircumference, hipCircumference, thighCircumference, feedImages, localFeedImages)
        }

        override fun newArray(size: Int): Array<ApiFeed?> {
            return arrayOfNulls(size)
        }

    }
}
