/*
 * Converts between the album pictures JSON object and AlbumPicturesXXDTO, with the same keys and
 * value types as the single-X adapter. Delegates for Boolean, String and a list of AlbumSizeXDTO
 * are fetched from Moshi once, at construction. fromJson walks the object's names, routes each
 * known one to its delegate and skips the rest, then builds the DTO. toJson refuses a null root
 * and then writes every field in a fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AlbumPicturesXXDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumPicturesXXDTO>() {
    /**
     * Names map to indices 0 to 4 in this order, and the when in fromJson relies on exactly these
     * numbers.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("active", "resource_key", "sizes", "type", "uri")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, setOf(), "active")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, setOf(), "resourceKey")

    private val nullableListOfNullableAlbumSizeXDTOAdapter:
            JsonAdapter<List<AlbumSizeXDTO?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AlbumSizeXDTO::class.java), setOf(), "sizes")

    override fun fromJson(reader: JsonReader): AlbumPicturesXXDTO {
        var active: Boolean? = null
        var resourceKey: String? = null
        var sizes: List<AlbumSizeXDTO?>? = null
        var type: String? = null
        var uri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An index of -1 means the name is not among the five options. A key that never
            // appears leaves its field null in the result.
            when (reader.selectName(options)) {
                0 -> active = nullableBooleanAdapter.fromJson(reader)
                1 -> resourceKey = nullableStringAdapter.fromJson(reader)
                2 -> sizes = nullableListOfNullableAlbumSizeXDTOAdapter.fromJson(reader)
                3 -> type = nullableStringAdapter.fromJson(reader)
                4 -> uri = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped along with the name so that the reader stays
                    // positioned at the next name, or at the object's end.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlbumPicturesXXDTO(
            active = active,
            resourceKey = resourceKey,
            sizes = sizes,
            type = type,
            uri = uri
        )
    }

    override fun toJson(writer: JsonWriter, value: AlbumPicturesXXDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five names are written on every call. A null field still goes to its delegate, and
        // the writer's serializeNulls setting decides whether that name and null pair appear.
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
        // 40 here equals 21 prefix characters, plus 18 for AlbumPicturesXXDTO, plus 1 for the
        // parenthesis.
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("AlbumPicturesXXDTO").append(')')
        }
    }
}
