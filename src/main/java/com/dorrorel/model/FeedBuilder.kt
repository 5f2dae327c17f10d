/*
 * Accumulates the fields of a Feed with -1 or empty-string defaults and turns them into a Feed
 * through toFeed. fromFeed is the way to start editing: it creates a new builder and copies each
 * Feed property through the private setters. Only the three Float setters are public, for callers
 * to change afterwards. Parcelling keeps no field state, so a builder restored from a Parcel
 * starts over with defaults.
 */
package com.dorrorel.model

import android.os.Parcel
import android.os.Parcelable

class FeedBuilder : Parcelable {
    private var imageId: Int = 0
    /**
     * Taken when the builder is constructed, so a builder made by FeedBuilder() or restored from a
     * Parcel carries a fresh time rather than a feed's time.
     */
    private var timestamp: Long = System.currentTimeMillis()
    private var primaryValue: Float = -1f
    private var secondaryValue: Float = -1f
    private var tertiaryValue: Float = -1f
    private var thumbnailIndex: Int = -1
    private var title: String? = ""
    private var categoryId: Int = -1
    private var imageUrl: String? = ""
    private var subtypeId: Int = -1
    private var description: String? = ""

    private fun withImageId(id: Int): FeedBuilder {
        imageId = id
        return this
    }

    private fun withTimestamp(timestamp: Long): FeedBuilder {
        this.timestamp = timestamp
        return this
    }

    /**
     * A null argument leaves the current value in place instead of resetting it, so
     * withPrimaryValue(null) on a new builder keeps -1f; the other two Float setters behave the
     * same way.
     */
    fun withPrimaryValue(primary: Float?): FeedBuilder {
        if (primary != null) this.primaryValue = primary
        return this
    }

    fun withSecondaryValue(secondary: Float?): FeedBuilder {
        if (secondary != null) this.secondaryValue = secondary
        return this
    }

    fun withTertiaryValue(tertiary: Float?): FeedBuilder {
        if (tertiary != null) this.tertiaryValue = tertiary
        return this
    }

    /**
     * Unlike the Float setters, a null here resets the field to -1 instead of keeping the prior
     * value.
     */
    private fun withCategoryId(categoryId: Int?): FeedBuilder {
        this.categoryId = categoryId ?: -1
        return this
    }

    /**
     * Stores null as given, so a null imageUrl replaces the empty-string default.
     */
    private fun withImageUrl(imageUrl: String?): FeedBuilder {
        this.imageUrl = imageUrl
        return this
    }

    private fun withSubtypeId(subtypeId: Int?): FeedBuilder {
        this.subtypeId = subtypeId ?: -1
        return this
    }

    private fun withDescription(description: String?): FeedBuilder {
        this.description = description
        return this
    }

    private fun withThumbnailIndex(index: Int?): FeedBuilder {
        this.thumbnailIndex = index ?: -1
        return this
    }

    private fun withTitle(title: String?): FeedBuilder {
        this.title = title
        return this
    }

    fun toFeed(): Feed {
        return Feed(
                this.imageId,
                timestamp,
                primaryValue,
                secondaryValue,
                tertiaryValue,
                thumbnailIndex,
                title,
                categoryId,
                imageUrl,
                subtypeId,
                description)
    }

    /**
     * Returns a separate builder; the receiver's own state is neither read nor changed.
     */
    fun fromFeed(feed: Feed): FeedBuilder {
        return FeedBuilder()
                .withImageId(feed.feedId)
                .withTimestamp(feed.creationTimeMilliseconds)
                .withPrimaryValue(feed.bellyCircumference)
                .withSecondaryValue(feed.hipCircumference)
                .withTertiaryValue(feed.thighCircumference)
                .withCategoryId(feed.imageSideId)
                .withImageUrl(feed.imageSide)
                .withSubtypeId(feed.imageBackId)
                .withDescription(feed.imageBack)
                .withThumbnailIndex(feed.imageFrontId)
                .withTitle(feed.imageFront)
    }

    override fun describeContents(): Int {
        return 0
    }

    // only a presence marker is parcelled; the builder's state is not kept
    override fun writeToParcel(output: Parcel, flags: Int) {
        output.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedBuilder?> = FeedBuilderCreator()
    }

    class FeedBuilderCreator : Parcelable.Creator<FeedBuilder?> {

        /**
         * Only a non-zero marker yields a builder. Since writeToParcel always writes 1, a round
         * trip gives a new default builder, and null appears only when the stream holds a zero.
         */
        override fun createFromParcel(input: Parcel): FeedBuilder? {
            val present = input.readInt()
            if (present != 0) {
                return FeedBuilder()
            }
            return null
        }

        override fun newArray(size: Int): Array<FeedBuilder?> {
            return arrayOfNulls(size)
        }
    }
}
