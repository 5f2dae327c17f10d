/*
 * Holds a JSON object whose keys each map to a nested DTO, parsed by Moshi through an adapter
 * generated at build time rather than by reflection. Every property is nullable, so a key that is
 * absent or JSON null decodes to null instead of failing the parse.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlbumsConnectionsDTO(
    @Json(name = "albums")
    val albums: AlbumsAlbumsDTO?,
    @Json(name = "appearances")
    val appearances: AlbumsAppearancesDTO?,
    @Json(name = "block")
    val block: AlbumsBlockDTO?,
    @Json(name = "categories")
    val categories: AlbumsCategoriesDTO?,
    @Json(name = "channels")
    val channels: AlbumsChannelsDTO?,
    @Json(name = "feed")
    val feed: AlbumsFeedDTO?,
    @Json(name = "folders")
    val folders: AlbumsFoldersDTO?,
    @Json(name = "followers")
    val followers: AlbumsFollowersDTO?,
    @Json(name = "following")
    val following: AlbumsFollowingDTO?,
    @Json(name = "groups")
    val groups: AlbumsGroupsDTO?,
    @Json(name = "likes")
    val likes: AlbumsLikesDTO?,
    @Json(name = "membership")
    val membership: AlbumsMembershipDTO?,
    @Json(name = "moderated_channels")
    val moderatedChannels: AlbumsModeratedChannelsDTO?,
    @Json(name = "pictures")
    val pictures: AlbumsPicturesXDTO?,
    @Json(name = "portfolios")
    val portfolios: AlbumsPortfoliosDTO?,
    @Json(name = "shared")
    val shared: AlbumsSharedDTO?,
    @Json(name = "videos")
    val videos: AlbumsVideosDTO?,
    @Json(name = "watched_videos")
    val watchedVideos: AlbumsWatchedVideosDTO?,
    @Json(name = "watchlater")
    val watchlater: AlbumsWatchlaterDTO?
)
