/*
 * Feed entry read from JSON through Moshi. The id, creation time and the belly, hip and thigh
 * circumferences are non-null, while the photos and feed_photos_local lists may be null. Reading
 * the Date field needs a Date adapter registered with Moshi.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class ApiFeedDTO(
        @Json(name = "id")
        val feedId: Int,
        @Json(name = "creation_datetime")
        val creationDateTime: Date,
        @Json(name = "belly_circumference")
        val bellyCircumference: Float,
        @Json(name = "hip_circumference")
        val hipCircumference: Float,
        @Json(name = "thigh_circumference")
        val thighCircumference: Float,
        @Json(name = "photos")
        val images: List<ApiFeedImageDTO>?,
        @Json(name = "feed_photos_local")
        val localImages: List<ApiFeedImageDTO>?)
