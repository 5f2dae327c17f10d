/*
 * Collects nineteen optional nested objects from one JSON object, with each property bound to the
 * key in its @Json annotation. Snake_case keys such as moderated_channels and watched_videos are
 * mapped to camelCase properties. Because every field is nullable, a key that is missing or null
 * leaves its property null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The adapter for each nested type comes from the same Moshi instance, and the channels entry is
 * read by VideoChannelsDTOJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class VideoConnectionsXDTO(
  @Json(name = "albums")
  val albums: VideoAlbumsXDTO?,
  @Json(name = "appearances")
  val appearances: VideoAppearancesDTO?,
  @Json(name = "block")
  val block: VideoBlockDTO?,
  @Json(name = "categories")
  val categories: VideoCategoriesDTO?,
  @Json(name = "channels")
  val channels: VideoChannelsDTO?,
  @Json(name = "feed")
  val feed: VideoFeedDTO?,
  @Json(name = "folders")
  val folders: VideoFoldersDTO?,
  @Json(name = "followers")
  val followers: VideoFollowersDTO?,
  @Json(name = "following")
  val following: VideoFollowingDTO?,
  @Json(name = "groups")
  val groups: VideoGroupsDTO?,
  @Json(name = "likes")
  val likes: VideoLikesXDTO?,
  @Json(name = "membership")
  val membership: VideoMembershipDTO?,
  @Json(name = "moderated_channels")
  val moderatedChannels: VideoModeratedChannelsDTO?,
  @Json(name = "pictures")
  val pictures: VideoPicturesXXXDTO?,
  @Json(name = "portfolios")
  val portfolios: VideoPortfoliosDTO?,
  @Json(name = "shared")
  val shared: VideoSharedDTO?,
  @Json(name = "videos")
  val videos: VideoVideosDTO?,
  @Json(name = "watched_videos")
  val watchedVideos: VideoWatchedVideosDTO?,
  @Json(name = "watchlater")
  val watchlater: VideoWatchlaterXDTO?
)
