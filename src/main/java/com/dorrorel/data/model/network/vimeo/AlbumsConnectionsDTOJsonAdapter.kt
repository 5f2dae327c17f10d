/*
 * Converts between a JSON object and an AlbumsConnectionsDTO that holds nineteen optional nested
 * connection objects. The constructor asks the supplied Moshi for one adapter per nested type.
 * Both fromJson and toJson pass each property's value to its own adapter, so this class handles
 * only the surrounding object and the key names. Reading matches keys against a precomputed
 * options table whose indices line up with the branches of fromJson. Writing emits the same
 * snake_case keys, so whatever toJson produces can be read back by fromJson. All fields are set
 * once in the constructor.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The Moshi instance is used only while the fields below are initialised to look up nested
 * adapters, and it is not stored.
 */
class AlbumsConnectionsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumsConnectionsDTO>() {
    /**
     * The position of each name in this list is the index that selectName returns, so the order
     * must match the when branches 0 to 18 in fromJson; for example, "moderated_channels" is index
     * 12 and fills moderatedChannels. Matching is on the exact JSON spelling, so an input key
     * written as "moderatedChannels" returns -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("albums", "appearances",
            "block", "categories", "channels", "feed", "folders", "followers", "following",
            "groups", "likes", "membership", "moderated_channels", "pictures", "portfolios",
            "shared", "videos", "watched_videos", "watchlater")

    /**
     * Each nested adapter is looked up once here, not on every call. The empty set means no
     * qualifier annotations apply, and the last argument is the Kotlin property name, which
     * differs from the JSON key for two of the properties.
     */
    private val nullableAlbumsAlbumsDTOAdapter: JsonAdapter<AlbumsAlbumsDTO?> =
            moshi.adapter(AlbumsAlbumsDTO::class.java, emptySet(), "albums")

    private val nullableAlbumsAppearancesDTOAdapter: JsonAdapter<AlbumsAppearancesDTO?> =
            moshi.adapter(AlbumsAppearancesDTO::class.java, emptySet(), "appearances")

    private val nullableAlbumsBlockDTOAdapter: JsonAdapter<AlbumsBlockDTO?> =
            moshi.adapter(AlbumsBlockDTO::class.java, emptySet(), "block")

    private val nullableAlbumsCategoriesDTOAdapter: JsonAdapter<AlbumsCategoriesDTO?> =
            moshi.adapter(AlbumsCategoriesDTO::class.java, emptySet(), "categories")

    private val nullableAlbumsChannelsDTOAdapter: JsonAdapter<AlbumsChannelsDTO?> =
            moshi.adapter(AlbumsChannelsDTO::class.java, emptySet(), "channels")

    private val nullableAlbumsFeedDTOAdapter: JsonAdapter<AlbumsFeedDTO?> =
            moshi.adapter(AlbumsFeedDTO::class.java, emptySet(), "feed")

    private val nullableAlbumsFoldersDTOAdapter: JsonAdapter<AlbumsFoldersDTO?> =
            moshi.adapter(AlbumsFoldersDTO::class.java, emptySet(), "folders")

    private val nullableAlbumsFollowersDTOAdapter: JsonAdapter<AlbumsFollowersDTO?> =
            moshi.adapter(AlbumsFollowersDTO::class.java, emptySet(), "followers")

    private val nullableAlbumsFollowingDTOAdapter: JsonAdapter<AlbumsFollowingDTO?> =
            moshi.adapter(AlbumsFollowingDTO::class.java, emptySet(), "following")

    private val nullableAlbumsGroupsDTOAdapter: JsonAdapter<AlbumsGroupsDTO?> =
            moshi.adapter(AlbumsGroupsDTO::class.java, emptySet(), "groups")

    private val nullableAlbumsLikesDTOAdapter: JsonAdapter<AlbumsLikesDTO?> =
            moshi.adapter(AlbumsLikesDTO::class.java, emptySet(), "likes")

    private val nullableAlbumsMembershipDTOAdapter: JsonAdapter<AlbumsMembershipDTO?> =
            moshi.adapter(AlbumsMembershipDTO::class.java, emptySet(), "membership")

    /**
     * The name passed here is the Kotlin property name, while the JSON key paired with it in both
     * options and toJson is "moderated_channels".
     */
    private val nullableAlbumsModeratedChannelsDTOAdapter: JsonAdapter<AlbumsModeratedChannelsDTO?> =
            moshi.adapter(AlbumsModeratedChannelsDTO::class.java, emptySet(), "moderatedChannels")

    private val nullableAlbumsPicturesXDTOAdapter: JsonAdapter<AlbumsPicturesXDTO?> =
            moshi.adapter(AlbumsPicturesXDTO::class.java, emptySet(), "pictures")

    private val nullableAlbumsPortfoliosDTOAdapter: JsonAdapter<AlbumsPortfoliosDTO?> =
            moshi.adapter(AlbumsPortfoliosDTO::class.java, emptySet(), "portfolios")

    private val nullableAlbumsSharedDTOAdapter: JsonAdapter<AlbumsSharedDTO?> =
            moshi.adapter(AlbumsSharedDTO::class.java, emptySet(), "shared")

    private val nullableAlbumsVideosDTOAdapter: JsonAdapter<AlbumsVideosDTO?> =
            moshi.adapter(AlbumsVideosDTO::class.java, emptySet(), "videos")

    /**
     * As with moderatedChannels, the property name is passed here, while the JSON key is
     * "watched_videos".
     */
    private val nullableAlbumsWatchedVideosDTOAdapter: JsonAdapter<AlbumsWatchedVideosDTO?> =
            moshi.adapter(AlbumsWatchedVideosDTO::class.java, emptySet(), "watchedVideos")

    private val nullableAlbumsWatchlaterDTOAdapter: JsonAdapter<AlbumsWatchlaterDTO?> =
            moshi.adapter(AlbumsWatchlaterDTO::class.java, emptySet(), "watchlater")

    /**
     * The capacity 42 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 20 for "AlbumsConnectionsDTO" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("AlbumsConnectionsDTO").append(')')
    }

    /**
     * Every property starts as null and changes only when its key is read. So an input that lacks
     * a key, or an empty object, yields a DTO with those properties null, and no key is required.
     */
    override fun fromJson(reader: JsonReader): AlbumsConnectionsDTO {
        var albums: AlbumsAlbumsDTO? = null
        var appearances: AlbumsAppearancesDTO? = null
        var block: AlbumsBlockDTO? = null
        var categories: AlbumsCategoriesDTO? = null
        var channels: AlbumsChannelsDTO? = null
        var feed: AlbumsFeedDTO? = null
        var folders: AlbumsFoldersDTO? = null
        var followers: AlbumsFollowersDTO? = null
        var following: AlbumsFollowingDTO? = null
        var groups: AlbumsGroupsDTO? = null
        var likes: AlbumsLikesDTO? = null
        var membership: AlbumsMembershipDTO? = null
        var moderatedChannels: AlbumsModeratedChannelsDTO? = null
        var pictures: AlbumsPicturesXDTO? = null
        var portfolios: AlbumsPortfoliosDTO? = null
        var shared: AlbumsSharedDTO? = null
        var videos: AlbumsVideosDTO? = null
        var watchedVideos: AlbumsWatchedVideosDTO? = null
        var watchlater: AlbumsWatchlaterDTO? = null
        // beginObject requires the next token to start an object, so any other input, such as an
        // array or a top-level null, makes the reader throw before any property is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // When the key matches an options entry, selectName consumes it and returns its index,
            // so each branch only has to read the value. Keys may arrive in any order, and if a
            // key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> albums = nullableAlbumsAlbumsDTOAdapter.fromJson(reader)
                1 -> appearances = nullableAlbumsAppearancesDTOAdapter.fromJson(reader)
                2 -> block = nullableAlbumsBlockDTOAdapter.fromJson(reader)
                3 -> categories = nullableAlbumsCategoriesDTOAdapter.fromJson(reader)
                4 -> channels = nullableAlbumsChannelsDTOAdapter.fromJson(reader)
                5 -> feed = nullableAlbumsFeedDTOAdapter.fromJson(reader)
                6 -> folders = nullableAlbumsFoldersDTOAdapter.fromJson(reader)
                7 -> followers = nullableAlbumsFollowersDTOAdapter.fromJson(reader)
                8 -> following = nullableAlbumsFollowingDTOAdapter.fromJson(reader)
                9 -> groups = nullableAlbumsGroupsDTOAdapter.fromJson(reader)
                10 -> likes = nullableAlbumsLikesDTOAdapter.fromJson(reader)
                11 -> membership = nullableAlbumsMembershipDTOAdapter.fromJson(reader)
                12 -> moderatedChannels = nullableAlbumsModeratedChannelsDTOAdapter.fromJson(reader)
                13 -> pictures = nullableAlbumsPicturesXDTOAdapter.fromJson(reader)
                14 -> portfolios = nullableAlbumsPortfoliosDTOAdapter.fromJson(reader)
                15 -> shared = nullableAlbumsSharedDTOAdapter.fromJson(reader)
                16 -> videos = nullableAlbumsVideosDTOAdapter.fromJson(reader)
                17 -> watchedVideos = nullableAlbumsWatchedVideosDTOAdapter.fromJson(reader)
                18 -> watchlater = nullableAlbumsWatchlaterDTOAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // On -1 the name has not been consumed, so skipName must come before
                    // skipValue. Together they drop the key and its whole value, nested content
                    // included, which leaves the reader on the next key.
                    reader.skipValue()
                }
            }
        }
        // After hasNext reports no more keys, this consumes the closing brace and leaves the
        // reader just past this object for any enclosing adapter.
        reader.endObject()
        // Arguments are passed by name, so reordering the DTO's constructor parameters does not
        // change which value goes where.
        return AlbumsConnectionsDTO(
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

    override fun toJson(writer: JsonWriter, value: AlbumsConnectionsDTO?) {
        if (value == null) {
            // This adapter rejects a null DTO instead of writing anything, so callers that may
            // hold null must wrap it first.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, and each of the nineteen names
        // is written whether or not its property is null.
        writer.beginObject()
        writer.name("albums")
        nullableAlbumsAlbumsDTOAdapter.toJson(writer, value.albums)
        writer.name("appearances")
        nullableAlbumsAppearancesDTOAdapter.toJson(writer, value.appearances)
        writer.name("block")
        nullableAlbumsBlockDTOAdapter.toJson(writer, value.block)
        writer.name("categories")
        nullableAlbumsCategoriesDTOAdapter.toJson(writer, value.categories)
        writer.name("channels")
        nullableAlbumsChannelsDTOAdapter.toJson(writer, value.channels)
        writer.name("feed")
        nullableAlbumsFeedDTOAdapter.toJson(writer, value.feed)
        writer.name("folders")
        nullableAlbumsFoldersDTOAdapter.toJson(writer, value.folders)
        writer.name("followers")
        nullableAlbumsFollowersDTOAdapter.toJson(writer, value.followers)
        writer.name("following")
        nullableAlbumsFollowingDTOAdapter.toJson(writer, value.following)
        writer.name("groups")
        nullableAlbumsGroupsDTOAdapter.toJson(writer, value.groups)
        writer.name("likes")
        nullableAlbumsLikesDTOAdapter.toJson(writer, value.likes)
        writer.name("membership")
        nullableAlbumsMembershipDTOAdapter.toJson(writer, value.membership)
        // This key, like "watched_videos" below, must keep the same spelling as in options so that
        // the output can be read back by fromJson; changing one spelling without the other breaks
        // the round trip.
        writer.name("moderated_channels")
        nullableAlbumsModeratedChannelsDTOAdapter.toJson(writer, value.moderatedChannels)
        writer.name("pictures")
        nullableAlbumsPicturesXDTOAdapter.toJson(writer, value.pictures)
        writer.name("portfolios")
        nullableAlbumsPortfoliosDTOAdapter.toJson(writer, value.portfolios)
        writer.name("shared")
        nullableAlbumsSharedDTOAdapter.toJson(writer, value.shared)
        writer.name("videos")
        nullableAlbumsVideosDTOAdapter.toJson(writer, value.videos)
        writer.name("watched_videos")
        nullableAlbumsWatchedVideosDTOAdapter.toJson(writer, value.watchedVideos)
        writer.name("watchlater")
        nullableAlbumsWatchlaterDTOAdapter.toJson(writer, value.watchlater)
        // This closes the object opened above; each name call between them is followed by the
        // value written by its nested adapter.
        writer.endObject()
    }
}
