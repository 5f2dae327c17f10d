/*
 * Five optional JSON values: captions and quality untyped, hd and scaling as Int, volume as
 * Double, each null when absent.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CookieDTO(
	@Json(name = "captions") val captions: Any?,
	@Json(name = "hd") val hd: Int?,
	@Json(name = "quality") val quality: Any?,
	@Json(name = "scaling") val scaling: Int?,
	@Json(name = "volume") val volume: Double?
)
