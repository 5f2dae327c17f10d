/*
 * Converts AlbumConnectionsXDTO to and from JSON with Moshi's streaming reader and writer. The
 * constructor looks up one adapter per nested field type from the given Moshi instance, and
 * fromJson and toJson pass each key's value to the matching adapter. Reading matches keys against
 * the options table by index, discards unknown keys and leaves missing ones null. Writing emits
 * all ten names in a fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumConnectionsXDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumConnectionsXDTO>() {

    /**
     * Positions here are the indices selectName returns, so 0 is albums and 9 is versions; the
     * when branches in fromJson depend on this order, and adding or moving a key means renumbering
     * them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("albums", "available_albums", "comments", "credits", "likes", "pictures", "recommendations", "related", "texttracks", "versions")

    /**
     * Each nested adapter is looked up once here and reused for every read and write, so a type
     * Moshi cannot handle fails when this adapter is built rather than on a later read.
     */
    private val nullableAlbumAlbumsXDTOAdapter: JsonAdapter<AlbumAlbumsXDTO?> = moshi.adapter(AlbumAlbumsXDTO::class.java, emptySet(), "albums")

    private val nullableAlbumAvailableAlbumsDTOAdapter: JsonAdapter<AlbumAvailableAlbumsDTO?> = moshi.adapter(AlbumAvailableAlbumsDTO::class.java, emptySet(), "availableAlbums")

    private val nullableAlbumCommentsDTOAdapter: JsonAdapter<AlbumCommentsDTO?> = moshi.adapter(AlbumCommentsDTO::class.java, emptySet(), "comments")

    /**
     * Shared by credits, recommendations and related, whose values come back as plain maps, lists,
     * strings, numbers or booleans.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "credits")

    private val nullableAlbumLikesXDTOAdapter: JsonAdapter<AlbumLikesXDTO?> = moshi.adapter(AlbumLikesXDTO::class.java, emptySet(), "likes")

    private val nullableAlbumPicturesXXXDTOAdapter: JsonAdapter<AlbumPicturesXXXDTO?> = moshi.adapter(AlbumPicturesXXXDTO::class.java, emptySet(), "pictures")

    private val nullableAlbumTexttracksDTOAdapter: JsonAdapter<AlbumTexttracksDTO?> = moshi.adapter(AlbumTexttracksDTO::class.java, emptySet(), "texttracks")

    private val nullableAlbumVersionsDTOAdapter: JsonAdapter<AlbumVersionsDTO?> = moshi.adapter(AlbumVersionsDTO::class.java, emptySet(), "versions")

    /**
     * Capacity 42 fits the result exactly: 21 characters for the prefix, 20 for the class name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("AlbumConnectionsXDTO").append(')')
    }

    /**
     * Throws if the next token is not an object. Each local starts null, so an absent key yields a
     * null field, and a key that appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): AlbumConnectionsXDTO {
        var albums: AlbumAlbumsXDTO? = null
        var availableAlbums: AlbumAvailableAlbumsDTO? = null
        var comments: AlbumCommentsDTO? = null
        var credits: Any? = null
        var likes: AlbumLikesXDTO? = null
        var pictures: AlbumPicturesXXXDTO? = null
        var recommendations: Any? = null
        var related: Any? = null
        var texttracks: AlbumTexttracksDTO? = null
        var versions: AlbumVersionsDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    albums = nullableAlbumAlbumsXDTOAdapter.fromJson(reader)
                }
                1 -> {
                    availableAlbums = nullableAlbumAvailableAlbumsDTOAdapter.fromJson(reader)
                }
                2 -> {
                    comments = nullableAlbumCommentsDTOAdapter.fromJson(reader)
                }
                3 -> {
                    credits = nullableAnyAdapter.fromJson(reader)
                }
                4 -> {
                    likes = nullableAlbumLikesXDTOAdapter.fromJson(reader)
                }
                5 -> {
                    pictures = nullableAlbumPicturesXXXDTOAdapter.fromJson(reader)
                }
                6 -> {
                    recommendations = nullableAnyAdapter.fromJson(reader)
                }
                7 -> {
                    related = nullableAnyAdapter.fromJson(reader)
                }
                8 -> {
                    texttracks = nullableAlbumTexttracksDTOAdapter.fromJson(reader)
                }
                9 -> {
                    versions = nullableAlbumVersionsDTOAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are dropped: skipName consumes the name and skipValue the whole
                    // value, nested objects included, so the loop stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlbumConnectionsXDTO(
            albums = albums,
            availableAlbums = availableAlbums,
            comments = comments,
            credits = credits,
            likes = likes,
            pictures = pictures,
            recommendations = recommendations,
            related = related,
            texttracks = texttracks,
            versions = versions
        )
    }

    /**
     * Rejects a null top-level value instead of writing JSON null, so callers that need null go
     * through nullSafe(). Names are written in the same order as options, each value through its
     * field's adapter.
     */
    override fun toJson(writer: JsonWriter, value: AlbumConnectionsXDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("albums")
        nullableAlbumAlbumsXDTOAdapter.toJson(writer, value.albums)
        writer.name("available_albums")
        nullableAlbumAvailableAlbumsDTOAdapter.toJson(writer, value.availableAlbums)
        writer.name("comments")
        nullableAlbumCommentsDTOAdapter.toJson(writer, value.comments)
        writer.name("credits")
        nullableAnyAdapter.toJson(writer, value.credits)
        writer.name("likes")
        nullableAlbumLikesXDTOAdapter.toJson(writer, value.likes)
        writer.name("pictures")
        nullableAlbumPicturesXXXDTOAdapter.toJson(writer, value.pictures)
        writer.name("recommendations")
        nullableAnyAdapter.toJson(writer, value.recommendations)
        writer.name("related")
        nullableAnyAdapter.toJson(writer, value.related)
        writer.name("texttracks")
        nullableAlbumTexttracksDTOAdapter.toJson(writer, value.texttracks)
        writer.name("versions")
        nullableAlbumVersionsDTOAdapter.toJson(writer, value.versions)
        writer.endObject()
    }
}
