/*
 * Holds the ten nested connection sections of an album response as nullable fields, each bound by
 * @Json to its snake_case key, so a key absent from the input leaves its field null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * credits, recommendations and related are typed Any?, so their JSON keeps no concrete structure.
 */
@JsonClass(generateAdapter = true)
data class AlbumConnectionsXDTO(
    @Json(name = "albums")
    val albums: AlbumAlbumsXDTO?,
    @Json(name = "available_albums")
    val availableAlbums: AlbumAvailableAlbumsDTO?,
    @Json(name = "comments")
    val comments: AlbumCommentsDTO?,
    @Json(name = "credits")
    val credits: Any?,
    @Json(name = "likes")
    val likes: AlbumLikesXDTO?,
    @Json(name = "pictures")
    val pictures: AlbumPicturesXXXDTO?,
    @Json(name = "recommendations")
    val recommendations: Any?,
    @Json(name = "related")
    val related: Any?,
    @Json(name = "texttracks")
    val texttracks: AlbumTexttracksDTO?,
    @Json(name = "versions")
    val versions: AlbumVersionsDTO?
)
