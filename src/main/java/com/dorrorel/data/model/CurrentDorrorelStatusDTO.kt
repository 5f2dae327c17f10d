/*
 * Stage status from JSON, where current_stage and is_stage_completed are required and next_stage
 * may be null.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrentDorrorelStatusDTO(
	@Json(name = "current_stage") val currentDorrorel: String,
	@Json(name = "is_stage_completed") val isDorrorelDone: Boolean,
	@Json(name = "next_stage") val nextDorrorel: String?
)
