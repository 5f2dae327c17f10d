/*
 * Maps body measurement entries, with their circumferences and front, side and back photos,
 * between the domain Feed, the stored BodyMeasurementFeed and the outgoing ApiFeed. Photo paths
 * containing "http" are treated as uploaded and all others as local, and blank paths are stored as
 * null.
 */
package com.dorrorel.mapper

import com.dorrorel.data.model.BodyMeasurementFeed
import com.dorrorel.model.ApiFeed
import com.dorrorel.model.ApiFeedImage
import com.dorrorel.model.Feed
import com.dorrorel.model.PhotoAngle
import java.util.Date

fun Feed.toApiFeed(): ApiFeed {
    // Images with http URLs are already uploaded; other non-null paths are local files
    val remoteImages = this
        .takeIf { it.imageFront?.contains("http") ?: false || it.imageBack?.contains("http") ?: false }
        ?.let { buildImages(it) }
    val localImages = this
        .takeIf { it.imageFront?.contains("http") == false || it.imageBack?.contains("http") == false }
        ?.let { buildImages(it) }
    return ApiFeed(
        feedId = feedId,
        creationDateTime = Date(creationTimeMilliseconds),
        bellyCircumference = bellyCircumference,
        hipCircumference = hipCircumference,
        thighCircumference = thighCircumference,
        images = remoteImages,
        localImages = localImages
    )
}

/**
 * Always returns three images in F, S, B order; a missing id becomes -1 and a missing path becomes
 * an empty string.
 */
private fun buildImages(feed: Feed): List<ApiFeedImage> {
    return listOf(
        ApiFeedImage(
            imageId = feed.imageFrontId ?: -1,
            imageType = PhotoAngle.F.name,
            imageUrl = feed.imageFront.orEmpty()
        ),
        ApiFeedImage(
            imageId = feed.imageSideId ?: -1,
            imageType = PhotoAngle.S.name,
            imageUrl = feed.imageSide.orEmpty(),
        ),
        ApiFeedImage(
            imageId = feed.imageBackId ?: -1,
            imageType = PhotoAngle.B.name,
            imageUrl = feed.imageBack.orEmpty()
        ),
    )
}

/**
 * Blank image paths are saved as null, and the other fields are copied unchanged.
 */
fun Feed.toDTO(): BodyMeasurementFeed {
    return BodyMeasurementFeed(
        creationTimeMilliseconds = creationTimeMilliseconds,
        bellyCircumference = bellyCircumference,
        hipCircumference = hipCircumference,
        thighCircumference = thighCircumference,
        imageFrontId = imageFrontId,
        imageFront = imageFront?.sanitize(),
        imageSideId = imageSideId,
        imageSide = imageSide?.sanitize(),
        imageBackId = imageBackId,
        imageBack = imageBack?.sanitize()
    )
}

private fun String.sanitize(): String? {
    return takeIf { it.isNotBlank() }
}

/**
 * Copies the stored fields back unchanged, so paths that toDTO set to null stay null.
 */
fun BodyMeasurementFeed.toDomain(): Feed {
    return Feed(
        creationTimeMilliseconds = creationTimeMilliseconds,
        bellyCircumference = bellyCircumference,
        hipCircumference = hipCircumference,
        thighCircumference = thighCircumference,
        imageFrontId = imageFrontId,
        imageFront = imageFront,
        imageSideId = imageSideId,
        imageSide = imageSide,
        imageBackId = imageBackId,
        imageBack = imageBack
    )
}
