/*
 * Describes one video file entry read from and written to JSON, with every property nullable so
 * any missing or null key decodes without failing; VideoFileDTOJsonAdapter does the conversion.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoFileDTO(
    @Json(name = "created_time")
    val createdTime: String?,
    @Json(name = "fps")
    val fps: Double?,
    @Json(name = "height")
    val height: Int?,
    @Json(name = "link")
    val link: String?,
    @Json(name = "md5")
    val md5: String?,
    @Json(name = "quality")
    val quality: String?,
    @Json(name = "size")
    val size: Long?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "width")
    val width: Int?
)
