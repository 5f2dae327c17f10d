/*
 * Describes one album file with nine nullable JSON fields, the same as AlbumDownloadDTO's fields
 * minus expires. size is a Long, so large values fit.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumFileDTO(
    @Json(name = "created_time") val createdTime: String?,
    @Json(name = "fps") val fps: Double?,
    @Json(name = "height") val height: Int?,
    @Json(name = "link") val link: String?,
    @Json(name = "md5") val md5: String?,
    @Json(name = "quality") val quality: String?,
    @Json(name = "size") val size: Long?,
    @Json(name = "type") val type: String?,
    @Json(name = "width") val width: Int?
)
