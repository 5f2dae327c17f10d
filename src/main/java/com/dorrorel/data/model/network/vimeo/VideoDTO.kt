/*
 * Holds one video record decoded from JSON by Moshi, with nested objects such as files, downloads,
 * pictures and privacy parsed into their own DTO types. Each property maps one snake_case JSON key
 * to a camelCase name through its Json annotation.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi uses an adapter generated at build time for this class instead
 * of reflection. Every property is nullable, so a key that is absent or null decodes to null
 * rather than failing the parse. Properties typed Any? keep whatever Moshi's default decoding
 * yields, such as maps, lists, strings, doubles or booleans.
 */
@JsonClass(generateAdapter = true)
data class VideoDTO(
    @Json(name = "app")
    val app: VideoAppDTO?,
    @Json(name = "categories")
    val categories: List<Any?>?,
    @Json(name = "content_rating")
    val contentRating: List<String?>?,
    @Json(name = "created_time")
    val createdTime: String?,
    @Json(name = "description")
    val description: String?,
    @Json(name = "download")
    val download: List<VideoDownloadDTO?>?,
    @Json(name = "duration")
    val duration: Int?,
    @Json(name = "embed")
    val embed: VideoEmbedDTO?,
    @Json(name = "files")
    val files: List<VideoFileDTO?>?,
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
    val metadata: VideoMetadataDTO?,
    @Json(name = "modified_time")
    val modifiedTime: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "parent_folder")
    val parentFolder: VideoParentFolderDTO?,
    @Json(name = "pictures")
    val pictures: VideoPicturesXXDTO?,
    @Json(name = "privacy")
    val privacy: VideoPrivacyDTO?,
    @Json(name = "release_time")
    val releaseTime: String?,
    @Json(name = "resource_key")
    val resourceKey: String?,
    @Json(name = "review_page")
    val reviewPage: VideoReviewPageDTO?,
    @Json(name = "stats")
    val stats: AlbumStatsDTO?,
    @Json(name = "status")
    val status: String?,
    @Json(name = "tags")
    val tags: List<Any?>?,
    @Json(name = "transcode")
    val transcode: AlbumTranscodeDTO?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "upload")
    val upload: VideoUploadDTO?,
    @Json(name = "uri")
    val uri: String?,
    @Json(name = "user")
    val user: VideoUserDTO?,
    @Json(name = "width")
    val width: Int?
)
