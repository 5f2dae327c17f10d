/*
 * Models a user object nested in album JSON as an immutable value where every property is
 * nullable, so any key missing from the payload becomes null; bio, short bio and websites stay
 * loosely typed as Any.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true pairs this class with the AlbumUserDTOJsonAdapter below.
 */
@JsonClass(generateAdapter = true)
data class AlbumUserDTO(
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
    val metadata: AlbumMetadataXDTO?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "pictures")
    val pictures: AlbumPicturesXXDTO?,
    @Json(name = "preferences")
    val preferences: AlbumPreferencesDTO?,
    @Json(name = "resource_key")
    val resourceKey: String?,
    @Json(name = "short_bio")
    val shortBio: Any?,
    @Json(name = "uri")
    val uri: String?,
    @Json(name = "websites")
    val websites: List<Any?>?
)
