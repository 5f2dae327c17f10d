package com.dorrorel.mapper

import com.dorrorel.data.model.ApiFeedDTO
import com.dorrorel.model.ApiFeed
import com.dorrorel.model.Feed
import com.dorrorel.model.PhotoAngle

internal object FeedMapper {
    /**
     * A null image list stays null rather than becoming an empty list.
     */
    internal fun ApiFeed.toData() = ApiFeedDTO(
        feedId = feedId,
        creationDateTime = creationDateTime,
        bellyCircumference = bellyCircumference,
        hipCircumference = hipCircumference,
        thighCircumference = thighCircumference,
        images = images?.map { image -> image.toData() },
        localImages = localImages?.map { image -> image.toData() },
    )

    internal fun ApiFeedDTO.toDomain() = ApiFeed(
        feedId = feedId,
        creationDateTime = creationDateTime,
        bellyCircumference = bellyCircumference,
        hipCircumference = hipCircumference,
        thighCircumference = thighCircumference,
        images = images?.map { image -> image.toDomain() },
        localImages = localImages?.map { image -> image.toDomain() }
    )

    /**
     * Searches images first and falls back to localImages, so a remote image of the same angle
     * wins; returns null when neither list has a match.
     */
    private fun ApiFeed.findImage(angle: PhotoAngle) =
        images?.find { image -> image.imageType == angle.name }
            ?: localImages?.find { image -> image.imageType == angle.name }

    fun ApiFeed.toFeed(): Feed {
        val frontImage = findImage(PhotoAngle.F)
        val sideImage = findImage(PhotoAngle.S)
        val backImage = findImage(PhotoAngle.B)
        // An angle with no image gets id -1 and an empty URL instead of null.
        return Feed(
            feedId = feedId,
            creationTimeMilliseconds = creationDateTime.time,
            bellyCircumference = bellyCircumference,
            hipCircumference = hipCircumference,
            thighCircumference = thighCircumference,
            imageFrontId = frontImage?.imageId ?: -1,
            imageFront = frontImage?.imageUrl.orEmpty(),
            imageSideId = sideImage?.imageId ?: -1,
            imageSide = sideImage?.imageUrl.orEmpty(),
            imageBackId = backImage?.imageId ?: -1,
            imageBack = backImage?.imageUrl.orEmpty()
        )
    }
}
