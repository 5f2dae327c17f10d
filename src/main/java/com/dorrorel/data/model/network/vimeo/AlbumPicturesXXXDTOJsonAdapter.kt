/*
 * Maps AlbumPicturesXXXDTO to and from JSON with the keys options, total and uri. fromJson matches
 * each name against the option table, hands the value to the delegate for its type, and builds the
 * DTO from whatever was found. Absent keys stay null. toJson writes the three keys in table order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AlbumPicturesXXXDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumPicturesXXXDTO>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("options", "total", "uri")

    private val nullableListOfNullableStringAdapter:
            JsonAdapter<List<String?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), setOf(), "options")

    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, which accepts a JSON null
     * where the primitive int one would throw.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, setOf(), "total")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, setOf(), "uri")

    override fun fromJson(reader: JsonReader): AlbumPicturesXXXDTO {
        var options: List<String?>? = null
        var total: Int? = null
        var uri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The field needs this.options because the local options list declared above shadows
            // it.
            when (reader.selectName(this.options)) {
                0 -> options = nullableListOfNullableStringAdapter.fromJson(reader)
                1 -> total = nullableIntAdapter.fromJson(reader)
                2 -> uri = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any of the three values may be null here, either because its key was absent or because
        // its value was null.
        return AlbumPicturesXXXDTO(options = options, total = total, uri = uri)
    }

    override fun toJson(writer: JsonWriter, value: AlbumPicturesXXXDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("options")
        nullableListOfNullableStringAdapter.toJson(writer, value.options)
        writer.name("total")
        nullableIntAdapter.toJson(writer, value.total)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value.uri)
        writer.endObject()
    }

    override fun toString(): String {
        // 41 is the exact length: 21 for the prefix, 19 for AlbumPicturesXXXDTO and 1 for the
        // parenthesis.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("AlbumPicturesXXXDTO").append(')')
        }
    }
}
