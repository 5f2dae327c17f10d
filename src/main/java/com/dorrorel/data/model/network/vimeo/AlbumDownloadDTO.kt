/*
 * Holds one element of the download list that AlbumDataDTO's adapter decodes. @Json maps each JSON
 * key explicitly, and every property is nullable, so missing or null keys become null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumDownloadDTO(
	@Json(name = "created_time")
	val createdTime: String?,
	@Json(name = "expires")
	val expires: String?,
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
