/*
 * Carries a parsed parent folder: several string fields plus a nested VideoMetadataDTO and a
 * VideoUserDTO. Every property is nullable, so any key may be absent or null in the JSON.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoParentFolderDTO(
	@Json(name = "created_time")
	val createdTime: String?,
	@Json(name = "last_user_action_event_date")
	val lastUserActionEventDate: String?,
	@Json(name = "metadata")
	val metadata: VideoMetadataDTO?,
	@Json(name = "modified_time")
	val modifiedTime: String?,
	@Json(name = "name")
	val name: String?,
	@Json(name = "resource_key")
	val resourceKey: String?,
	@Json(name = "uri")
	val uri: String?,
	@Json(name = "user")
	val user: VideoUserDTO?
)
