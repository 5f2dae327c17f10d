/*
 * Holds one decoded media item from a JSON response as an immutable data class with no behaviour
 * of its own. Each property maps a snake_case JSON key to a camelCase field. Nested objects and
 * lists decode through their own DTO types.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set to true, Moshi's code generator builds this class's adapter at compile
 * time instead of using reflection. Every property is nullable, so JSON null values are accepted.
 * The Any? fields (categories' elements, language and license) receive Moshi's untyped values,
 * such as maps, lists, strings, doubles or booleans.
 */
@JsonClass(generateAdapter = true)
data class AlbumDataDTO(
	@Json(name = "app")
	val app: AlbumAppDTO?,
	@Json(name = "categories")
	val categories: List<Any?>?,
	@Json(name = "content_rating")
	val contentRating: List<String?>?,
	@Json(name = "created_time")
	val createdTime: String?,
	@Json(name = "description")
	val description: String?,
	@Json(name = "download")
	val download: List<AlbumDownloadDTO?>?,
	@Json(name = "duration")
	val duration: Int?,
	@Json(name = "embed")
	val embed: AlbumEmbedDTO?,
	@Json(name = "files")
	val files: List<AlbumFileDTO?>?,
	@Json(name = "height")
	val height: Int?,
	@Json(name = "language")
	val language: Any?,
	@Json(name = "last_user_action_event_date")
	val lastUserActionEventDate: String?,
	@Json(name = "license")
	val license: Any?,
	@Json(name = "link")
	val link: String?,
	@Json(name = "metadata")
	val metadata: AlbumMetadataDTO?,
	@Json(name = "modified_time")
	val modifiedTime: String?,
	@Json(name = "name")
	val name: String?,
	@Json(name = "parent_folder")
	val parentFolder: AlbumParentFolderDTO?,
	@Json(name = "pictures")
	val pictures: AlbumPicturesXDTO?,
	@Json(name = "privacy")
	val privacy: AlbumPrivacyDTO?,
	@Json(name = "release_time")
	val releaseTime: String?,
	@Json(name = "resource_key")
	val resourceKey: String?,
	@Json(name = "review_page")
	val reviewPage: AlbumReviewPageDTO?,
	@Json(name = "stats")
	val stats: AlbumStatsDTO?,
	@Json(name = "status")
	val status: String?,
	@Json(name = "tags")
	val tags: List<KeywordDTO?>?,
	@Json(name = "transcode")
	val transcode: AlbumTranscodeDTO?,
	@Json(name = "type")
	val type: String?,
	@Json(name = "upload")
	val upload: AlbumUploadDTO?,
	@Json(name = "uri")
	val uri: String?,
	@Json(name = "user")
	val user: AlbumUserDTO?,
	@Json(name = "width")
	val width: Int?
)
