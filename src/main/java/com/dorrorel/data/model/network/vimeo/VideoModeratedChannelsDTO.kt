package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The list, its entries and every other field may all be null.
 */
@JsonClass(generateAdapter = true)
data class VideoModeratedChannelsDTO(
	@Json(name = "options")
	val options: List<String?>?,
	@Json(name = "total")
	val total: Int?,
	@Json(name = "uri")
	val uri: String?
)
