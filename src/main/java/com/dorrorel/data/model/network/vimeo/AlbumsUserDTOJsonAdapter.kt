/*
 * Converts AlbumsUserDTO to and from a JSON object with Moshi, mapping fourteen keys onto the
 * constructor's properties. The constructor builds one delegate adapter per distinct value type,
 * and both fromJson and toJson send every field through them. The string adapter is shared by
 * seven fields and the Any adapter by two. Reading matches each key against a prebuilt options
 * table by index, and writing emits the keys in that same order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AlbumsUserDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumsUserDTO>() {
    /**
     * The position of each key here is the index that selectName returns, so 0 is "account" and 13
     * is "websites". Inserting or reordering a name shifts every branch in fromJson, and all of
     * them must be renumbered to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("account", "bio", "content_filter",
        "created_time", "link", "location", "metadata", "name", "pictures", "preferences", "resource_key",
        "short_bio", "uri", "websites")

    /**
     * One instance serves all seven text fields, even though it is requested under the "account"
     * name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "account")

    /**
     * Used for bio and short_bio, so whatever JSON shape appears there is kept as Moshi's generic
     * value rather than rejected.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "bio")

    /**
     * Types.newParameterizedType builds List<String> at runtime, because a class literal cannot
     * carry the element type.
     */
    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "contentFilter")

    private val nullableAlbumsMetadataDTOAdapter: JsonAdapter<AlbumsMetadataDTO?> =
        moshi.adapter(AlbumsMetadataDTO::class.java, emptySet(), "metadata")

    private val nullableAlbumsPicturesDTOAdapter: JsonAdapter<AlbumsPicturesDTO?> =
        moshi.adapter(AlbumsPicturesDTO::class.java, emptySet(), "pictures")

    private val nullableAlbumsPreferencesDTOAdapter: JsonAdapter<AlbumsPreferencesDTO?> =
        moshi.adapter(AlbumsPreferencesDTO::class.java, emptySet(), "preferences")

    private val nullableListOfNullableAnyAdapter: JsonAdapter<List<Any?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(), "websites")

    /**
     * The capacity 35 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 13
     * for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AlbumsUserDTO").append(')') }

    override fun fromJson(reader: JsonReader): AlbumsUserDTO {
        reader.beginObject()
        // Every field starts as null, so a key absent from the input leaves that property null in
        // the result.
        var account: String? = null
        var bio: Any? = null
        var contentFilter: List<String?>? = null
        var createdTime: String? = null
        var link: String? = null
        var location: String? = null
        var metadata: AlbumsMetadataDTO? = null
        var name: String? = null
        var pictures: AlbumsPicturesDTO? = null
        var preferences: AlbumsPreferencesDTO? = null
        var resourceKey: String? = null
        var shortBio: Any? = null
        var uri: String? = null
        var websites: List<Any?>? = null
        // A key that appears twice is simply assigned again, so its last occurrence wins.
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> account = nullableStringAdapter.fromJson(reader)
                1 -> bio = nullableAnyAdapter.fromJson(reader)
                2 -> contentFilter = nullableListOfNullableStringAdapter.fromJson(reader)
                3 -> createdTime = nullableStringAdapter.fromJson(reader)
                4 -> link = nullableStringAdapter.fromJson(reader)
                5 -> location = nullableStringAdapter.fromJson(reader)
                6 -> metadata = nullableAlbumsMetadataDTOAdapter.fromJson(reader)
                7 -> name = nullableStringAdapter.fromJson(reader)
                8 -> pictures = nullableAlbumsPicturesDTOAdapter.fromJson(reader)
                9 -> preferences = nullableAlbumsPreferencesDTOAdapter.fromJson(reader)
                10 -> resourceKey = nullableStringAdapter.fromJson(reader)
                11 -> shortBio = nullableAnyAdapter.fromJson(reader)
                12 -> uri = nullableStringAdapter.fromJson(reader)
                13 -> websites = nullableListOfNullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume a name it cannot match, so both the name and its
                    // value must be skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace that hasNext has just reported.
        reader.endObject()
        return AlbumsUserDTO(account = account, bio = bio, contentFilter = contentFilter, createdTime =
        createdTime, link = link, location = location, metadata = metadata, name = name, pictures = pictures,
            preferences = preferences, resourceKey = resourceKey, shortBio = shortBio, uri = uri, websites = websites)
    }

    override fun toJson(writer: JsonWriter, value: AlbumsUserDTO?) {
        // Null is rejected instead of being written as JSON null, so a null value can reach the
        // output only through a nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All fourteen keys are written in options order, and null properties are handed to the
        // delegates rather than having their key dropped here.
        writer.beginObject()
        writer.name("account")
        nullableStringAdapter.toJson(writer, value.account)
        writer.name("bio")
        nullableAnyAdapter.toJson(writer, value.bio)
        writer.name("content_filter")
        nullableListOfNullableStringAdapter.toJson(writer, value.contentFilter)
        writer.name("created_time")
        nullableStringAdapter.toJson(writer, value.createdTime)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value.link)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value.location)
        writer.name("metadata")
        nullableAlbumsMetadataDTOAdapter.toJson(writer, value.metadata)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("pictures")
        nullableAlbumsPicturesDTOAdapter.toJson(writer, value.pictures)
        writer.name("preferences")
        nullableAlbumsPreferencesDTOAdapter.toJson(writer, value.preferences)
        writer.name("resource_key")
        nullableStringAdapter.toJson(writer, value.resourceKey)
        writer.name("short_bio")
        nullableAnyAdapter.toJson(writer, value.shortBio)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value.uri)
        writer.name("websites")
        nullableListOfNullableAnyAdapter.toJson(writer, value.websites)
        writer.endObject()
    }
}
