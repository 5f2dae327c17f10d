/*
 * Converts between the JSON connections object and VideoConnectionsXDTO, with one nested object
 * per key. At construction the class asks Moshi once for an adapter for each property, and both
 * directions reuse those adapters. Reading walks the object's keys and maps each one to an index
 * through the options table. It passes the value to that property's adapter and builds the data
 * class once the object closes. Writing emits all nineteen keys in a fixed order through the same
 * adapters, so the options list, the when indices and the names written in toJson must stay in
 * step.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Fields are only assigned during construction, and each call works only with its own locals and
 * the reader or writer it is given.
 */
class VideoConnectionsXDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VideoConnectionsXDTO>() {
  /**
   * A key's position in this list is the index selectName returns, so index 0 means albums and
   * index 12 means moderated_channels. A key added here needs a when branch in fromJson with the
   * same index and a matching name in toJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("albums", "appearances", "block", "categories", "channels", "feed",
      "folders", "followers", "following", "groups", "likes", "membership", "moderated_channels", "pictures", "portfolios", "shared", "videos",
      "watched_videos", "watchlater")

  /**
   * Each nested adapter is fetched once here rather than on every call. The last argument is the
   * Kotlin property name, not the JSON key.
   */
  private val nullableVideoAlbumsXDTOAdapter: JsonAdapter<VideoAlbumsXDTO?> =
      moshi.adapter(VideoAlbumsXDTO::class.java, emptySet(), "albums")

  private val nullableVideoAppearancesDTOAdapter: JsonAdapter<VideoAppearancesDTO?> =
      moshi.adapter(VideoAppearancesDTO::class.java, emptySet(), "appearances")

  private val nullableVideoBlockDTOAdapter: JsonAdapter<VideoBlockDTO?> =
      moshi.adapter(VideoBlockDTO::class.java, emptySet(), "block")

  private val nullableVideoCategoriesDTOAdapter: JsonAdapter<VideoCategoriesDTO?> =
      moshi.adapter(VideoCategoriesDTO::class.java, emptySet(), "categories")

  private val nullableVideoChannelsDTOAdapter: JsonAdapter<VideoChannelsDTO?> =
      moshi.adapter(VideoChannelsDTO::class.java, emptySet(), "channels")

  private val nullableVideoFeedDTOAdapter: JsonAdapter<VideoFeedDTO?> =
      moshi.adapter(VideoFeedDTO::class.java, emptySet(), "feed")

  private val nullableVideoFoldersDTOAdapter: JsonAdapter<VideoFoldersDTO?> =
      moshi.adapter(VideoFoldersDTO::class.java, emptySet(), "folders")

  private val nullableVideoFollowersDTOAdapter: JsonAdapter<VideoFollowersDTO?> =
      moshi.adapter(VideoFollowersDTO::class.java, emptySet(), "followers")

  private val nullableVideoFollowingDTOAdapter: JsonAdapter<VideoFollowingDTO?> =
      moshi.adapter(VideoFollowingDTO::class.java, emptySet(), "following")

  private val nullableVideoGroupsDTOAdapter: JsonAdapter<VideoGroupsDTO?> =
      moshi.adapter(VideoGroupsDTO::class.java, emptySet(), "groups")

  private val nullableVideoLikesXDTOAdapter: JsonAdapter<VideoLikesXDTO?> =
      moshi.adapter(VideoLikesXDTO::class.java, emptySet(), "likes")

  private val nullableVideoMembershipDTOAdapter: JsonAdapter<VideoMembershipDTO?> =
      moshi.adapter(VideoMembershipDTO::class.java, emptySet(), "membership")

  /**
   * This lookup passes the property name moderatedChannels, while options and toJson use the JSON
   * key moderated_channels.
   */
  private val nullableVideoModeratedChannelsDTOAdapter: JsonAdapter<VideoModeratedChannelsDTO?> =
      moshi.adapter(VideoModeratedChannelsDTO::class.java, emptySet(), "moderatedChannels")

  private val nullableVideoPicturesXXXDTOAdapter: JsonAdapter<VideoPicturesXXXDTO?> =
      moshi.adapter(VideoPicturesXXXDTO::class.java, emptySet(), "pictures")

  private val nullableVideoPortfoliosDTOAdapter: JsonAdapter<VideoPortfoliosDTO?> =
      moshi.adapter(VideoPortfoliosDTO::class.java, emptySet(), "portfolios")

  private val nullableVideoSharedDTOAdapter: JsonAdapter<VideoSharedDTO?> =
      moshi.adapter(VideoSharedDTO::class.java, emptySet(), "shared")

  private val nullableVideoVideosDTOAdapter: JsonAdapter<VideoVideosDTO?> =
      moshi.adapter(VideoVideosDTO::class.java, emptySet(), "videos")

  /**
   * As with moderatedChannels, the lookup uses watchedVideos while the JSON key is watched_videos.
   */
  private val nullableVideoWatchedVideosDTOAdapter: JsonAdapter<VideoWatchedVideosDTO?> =
      moshi.adapter(VideoWatchedVideosDTO::class.java, emptySet(), "watchedVideos")

  private val nullableVideoWatchlaterXDTOAdapter: JsonAdapter<VideoWatchlaterXDTO?> =
      moshi.adapter(VideoWatchlaterXDTO::class.java, emptySet(), "watchlater")

  /**
   * The capacity of 42 is the exact length of the result: 21 characters for the prefix and the
   * opening parenthesis, 20 for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("VideoConnectionsXDTO").append(')')
  }

  /**
   * Every property starts as null and stays null when its key never appears, so an empty object {}
   * yields a VideoConnectionsXDTO with all nineteen fields null.
   */
  override fun fromJson(reader: JsonReader): VideoConnectionsXDTO {
    var albums: VideoAlbumsXDTO? = null
    var appearances: VideoAppearancesDTO? = null
    var block: VideoBlockDTO? = null
    var categories: VideoCategoriesDTO? = null
    var channels: VideoChannelsDTO? = null
    var feed: VideoFeedDTO? = null
    var folders: VideoFoldersDTO? = null
    var followers: VideoFollowersDTO? = null
    var following: VideoFollowingDTO? = null
    var groups: VideoGroupsDTO? = null
    var likes: VideoLikesXDTO? = null
    var membership: VideoMembershipDTO? = null
    var moderatedChannels: VideoModeratedChannelsDTO? = null
    var pictures: VideoPicturesXXXDTO? = null
    var portfolios: VideoPortfoliosDTO? = null
    var shared: VideoSharedDTO? = null
    var videos: VideoVideosDTO? = null
    var watchedVideos: VideoWatchedVideosDTO? = null
    var watchlater: VideoWatchlaterXDTO? = null
    // beginObject requires the next token to open an object, so an array or a plain value here
    // fails before any field is read.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName consumes a matching name and returns its index in options, or returns -1 and
      // leaves the name unread. Each branch simply assigns, so a key repeated in the input keeps
      // the last value read.
      when (reader.selectName(options)) {
        0 -> albums = nullableVideoAlbumsXDTOAdapter.fromJson(reader)
        1 -> appearances = nullableVideoAppearancesDTOAdapter.fromJson(reader)
        2 -> block = nullableVideoBlockDTOAdapter.fromJson(reader)
        3 -> categories = nullableVideoCategoriesDTOAdapter.fromJson(reader)
        4 -> channels = nullableVideoChannelsDTOAdapter.fromJson(reader)
        5 -> feed = nullableVideoFeedDTOAdapter.fromJson(reader)
        6 -> folders = nullableVideoFoldersDTOAdapter.fromJson(reader)
        7 -> followers = nullableVideoFollowersDTOAdapter.fromJson(reader)
        8 -> following = nullableVideoFollowingDTOAdapter.fromJson(reader)
        9 -> groups = nullableVideoGroupsDTOAdapter.fromJson(reader)
        10 -> likes = nullableVideoLikesXDTOAdapter.fromJson(reader)
        11 -> membership = nullableVideoMembershipDTOAdapter.fromJson(reader)
        12 -> moderatedChannels = nullableVideoModeratedChannelsDTOAdapter.fromJson(reader)
        13 -> pictures = nullableVideoPicturesXXXDTOAdapter.fromJson(reader)
        14 -> portfolios = nullableVideoPortfoliosDTOAdapter.fromJson(reader)
        15 -> shared = nullableVideoSharedDTOAdapter.fromJson(reader)
        16 -> videos = nullableVideoVideosDTOAdapter.fromJson(reader)
        17 -> watchedVideos = nullableVideoWatchedVideosDTOAdapter.fromJson(reader)
        18 -> watchlater = nullableVideoWatchlaterXDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName is needed because selectName left the unmatched name unread. skipValue then
          // drops the whole value, nested objects included, so extra keys in the input do not stop
          // parsing.
          reader.skipValue()
        }
      }
    }
    // The closing brace must be consumed after the loop so that the reader is left positioned for
    // whatever encloses this object.
    reader.endObject()
    // Named arguments tie each local to its constructor parameter, so reordering the data class
    // parameters needs no change here.
    return VideoConnectionsXDTO(
        albums = albums,
        appearances = appearances,
        block = block,
        categories = categories,
        channels = channels,
        feed = feed,
        folders = folders,
        followers = followers,
        following = following,
        groups = groups,
        likes = likes,
        membership = membership,
        moderatedChannels = moderatedChannels,
        pictures = pictures,
        portfolios = portfolios,
        shared = shared,
        videos = videos,
        watchedVideos = watchedVideos,
        watchlater = watchlater
    )
  }

  /**
   * The value is nullable only to match the JsonAdapter signature; this method requires an
   * instance.
   */
  override fun toJson(writer: JsonWriter, `value`: VideoConnectionsXDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each name is written whether or not its property is null, and each is paired with the
    // adapter fromJson uses for that key. For example, moderatedChannels is written as
    // moderated_channels, so the output keys match what fromJson accepts.
    writer.beginObject()
    writer.name("albums")
    nullableVideoAlbumsXDTOAdapter.toJson(writer, value.albums)
    writer.name("appearances")
    nullableVideoAppearancesDTOAdapter.toJson(writer, value.appearances)
    writer.name("block")
    nullableVideoBlockDTOAdapter.toJson(writer, value.block)
    writer.name("categories")
    nullableVideoCategoriesDTOAdapter.toJson(writer, value.categories)
    writer.name("channels")
    nullableVideoChannelsDTOAdapter.toJson(writer, value.channels)
    writer.name("feed")
    nullableVideoFeedDTOAdapter.toJson(writer, value.feed)
    writer.name("folders")
    nullableVideoFoldersDTOAdapter.toJson(writer, value.folders)
    writer.name("followers")
    nullableVideoFollowersDTOAdapter.toJson(writer, value.followers)
    writer.name("following")
    nullableVideoFollowingDTOAdapter.toJson(writer, value.following)
    writer.name("groups")
    nullableVideoGroupsDTOAdapter.toJson(writer, value.groups)
    writer.name("likes")
    nullableVideoLikesXDTOAdapter.toJson(writer, value.likes)
    writer.name("membership")
    nullableVideoMembershipDTOAdapter.toJson(writer, value.membership)
    writer.name("moderated_channels")
    nullableVideoModeratedChannelsDTOAdapter.toJson(writer, value.moderatedChannels)
    writer.name("pictures")
    nullableVideoPicturesXXXDTOAdapter.toJson(writer, value.pictures)
    writer.name("portfolios")
    nullableVideoPortfoliosDTOAdapter.toJson(writer, value.portfolios)
    writer.name("shared")
    nullableVideoSharedDTOAdapter.toJson(writer, value.shared)
    writer.name("videos")
    nullableVideoVideosDTOAdapter.toJson(writer, value.videos)
    writer.name("watched_videos")
    nullableVideoWatchedVideosDTOAdapter.toJson(writer, value.watchedVideos)
    writer.name("watchlater")
    nullableVideoWatchlaterXDTOAdapter.toJson(writer, value.watchlater)
    writer.endObject()
  }
}
