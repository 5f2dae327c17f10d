/*
 * Holds the user object from a Vimeo video response. Every property is nullable, so an absent key
 * decodes as null. Nested objects map to their own DTO types, while bio, shortBio and the websites
 * entries stay untyped.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoUserDTO(
    @field:Json(name = "account") val account: String?,
    @field:Json(name = "bio") val bio: Any?,
    @field:Json(name = "content_filter") val contentFilter: List<String>?,
    @field:Json(name = "created_time") val createdTime: String?,
    @field:Json(name = "link") val link: String?,
    @field:Json(name = "location") val location: String?,
    @field:Json(name = "metadata") val metadata: VideoMetadataXDTO?,
    @field:Json(name = "name") val name: String?,
    @field:Json(name = "pictures") val pictures: VideoPicturesXXDTO?,
    @field:Json(name = "preferences") val preferences: VideoPreferencesDTO?,
    @field:Json(name = "resource_key") val resourceKey: String?,
    @field:Json(name = "short_bio") val shortBio: Any?,
    @field:Json(name = "uri") val uri: String?,
    @field:Json(name = "websites") val websites: List<Any?>?
)
