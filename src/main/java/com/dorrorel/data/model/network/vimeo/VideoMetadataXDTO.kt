/*
 * Carries parsed metadata holding only an optional connections object, which is null when absent.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoMetadataXDTO(
	@Json(name = "connections")
	val connections: VideoConnectionsXDTO?
)
