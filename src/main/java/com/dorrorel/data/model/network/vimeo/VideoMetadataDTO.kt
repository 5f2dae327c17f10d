/*
 * Carries parsed metadata: optional connections and interactions objects, each left null when the
 * JSON lacks it.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoMetadataDTO(
	@Json(name = "connections")
	val connections: VideoConnectionsXXDTO?,
	@Json(name = "interactions")
	val interactions: VideoInteractionsDTO?
)
