/*
 * Describes a user profile that nests metadata, pictures and preferences DTOs. bio, short_bio and
 * the websites entries are typed Any?, so Moshi keeps whatever JSON shape arrives, such as maps,
 * lists, strings, numbers or booleans.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumsUserDTO(
    @Json(name = "account")
    val account: String?,
    @Json(name = "bio")
    val bio: Any?,
    @Json(name = "content_filter")
    val contentFilter: List<String?>?,
    @Json(name = "created_time")
    val createdTime: String?,
    @Json(name = "link")
    val link: String?,
    @Json(name = "location")
    val location: String?,
    @Json(name = "metadata")
    val metadata: AlbumsMetadataDTO?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "pictures")
    val pictures: AlbumsPicturesDTO?,
    @Json(name = "preferences")
    val preferences: AlbumsPreferencesDTO?,
    @Json(name = "resource_key")
    val resourceKey: String?,
    @Json(name = "short_bio")
    val shortBio: Any?,
    @Json(name = "uri")
    val uri: String?,
    @Json(name = "websites")
    val websites: List<Any?>?
)
