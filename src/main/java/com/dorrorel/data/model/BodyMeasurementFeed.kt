/*
 * Holds one body measurement entry: a creation time in milliseconds, belly, hip and thigh
 * circumferences, and for the front, side and back views a nullable image id paired with a
 * nullable image string, each nullable on its own.
 */
package com.dorrorel.data.model

data class BodyMeasurementFeed(
    val creationTimeMilliseconds: Long,
    val bellyCircumference: Float,
    val hipCircumference: Float,
    val thighCircumference: Float,
    val imageFrontId: Int?,
    val imageFront: String?,
    val imageSideId: Int?,
    val imageSide: String?,
    val imageBackId: Int?,
    val imageBack: String?
){
    override fun toString(): String {
        return "FeedDTO(creationTimeMilliseconds=$creationTimeMilliseconds, bellyCircumference=$bellyCircumference, hipCircumference=$hipCircumference, thighCircumference=$thighCircumference, imageFrontId=$imageFrontId, imageFront=$imageFront, imageSideId=$imageSideId, imageSide=$imageSide, imageBackId=$imageBackId, imageBack=$imageBack)"
    }
}
