/*
 * Holds two nullable flags read from the JSON keys group and track.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChromecastDTO(
	@Json(name = "group") val group: Boolean?,
	@Json(name = "track") val track: Boolean?
)
