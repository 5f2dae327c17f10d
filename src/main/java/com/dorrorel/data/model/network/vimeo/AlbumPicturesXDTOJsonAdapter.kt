/*
 * Reads and writes an album pictures JSON object as AlbumPicturesXDTO using Moshi's streaming
 * reader and writer. The constructor asks the given Moshi once for one delegate adapter per value
 * type, and fromJson and toJson reuse those delegates on every call. Reading collects five
 * nullable locals by key and builds the DTO once the object ends. Writing emits the same five keys
 * in a fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AlbumPicturesXDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumPicturesXDTO>() {
    /**
     * The position of each name here sets the index that selectName returns in fromJson: active is
     * 0 and uri is 4. Reordering these names means renumbering the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("active", "resource_key", "sizes", "type", "uri")

    /**
     * The boxed Boolean type keeps a JSON null acceptable for active, which a primitive boolean
     * adapter would reject.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, setOf(), "active")

    /**
     * This one String adapter serves resource_key, type and uri alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, setOf(), "resourceKey")

    private val nullableListOfNullableAlbumSizeXDTOAdapter:
            JsonAdapter<List<AlbumSizeXDTO?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AlbumSizeXDTO::class.java), setOf(), "sizes")

    override fun fromJson(reader: JsonReader): AlbumPicturesXDTO {
        var active: Boolean? = null
        var resourceKey: String? = null
        var sizes: List<AlbumSizeXDTO?>? = null
        var type: String? = null
        var uri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key missing from the object leaves its local null. A repeated key is read again,
            // so its last value wins.
            when (reader.selectName(options)) {
                0 -> active = nullableBooleanAdapter.fromJson(reader)
                1 -> resourceKey = nullableStringAdapter.fromJson(reader)
                2 -> sizes = nullableListOfNullableAlbumSizeXDTOAdapter.fromJson(reader)
                3 -> type = nullableStringAdapter.fromJson(reader)
                4 -> uri = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed. After skipName alone the value would be next, and the
                    // following selectName would meet a value where it expects a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlbumPicturesXDTO(
            active = active,
            resourceKey = resourceKey,
            sizes = sizes,
            type = type,
            uri = uri
        )
    }

    override fun toJson(writer: JsonWriter, value: AlbumPicturesXDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active")
        nullableBooleanAdapter.toJson(writer, value.active)
        writer.name("resource_key")
        nullableStringAdapter.toJson(writer, value.resourceKey)
        writer.name("sizes")
        nullableListOfNullableAlbumSizeXDTOAdapter.toJson(writer, value.sizes)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value.uri)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 39 is the exact length: 21 for the prefix, 17 for AlbumPicturesXDTO and 1 for
        // the closing parenthesis.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("AlbumPicturesXDTO").append(')')
        }
    }
}
