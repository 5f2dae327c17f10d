/*
 * Converts AlbumVideosXXDTO to and from a JSON object with the keys "options", "total" and "uri".
 * fromJson starts every field at null and fills each one, as its key is met, from the adapter
 * Moshi supplies for its type. It skips any other key with its value and builds the object only
 * after the closing brace is consumed. toJson writes the three keys in fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AlbumVideosXXDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumVideosXXDTO>() {

    /**
     * Positions 0, 1 and 2 are the branch numbers fromJson matches, so reordering this list means
     * reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("options", "total", "uri")

    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "options")
    /**
     * javaObjectType requests the boxed Integer adapter, which accepts JSON null. The last
     * argument is the field name Moshi puts in lookup error messages.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "total")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "uri")

    /**
     * 38 = 21 + 16 + 1, the lengths of the three appended parts.
     */
    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("AlbumVideosXXDTO").append(')') }

    override fun fromJson(reader: JsonReader): AlbumVideosXXDTO {
        reader.beginObject()
        var options: List<String>? = null
        var total: Int? = null
        var uri: String? = null
        while (reader.hasNext()) {
            // this. is required because the local options list shadows the option table property
            // of the same name.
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
        return AlbumVideosXXDTO(
            options = options,
            total = total,
            uri = uri
        )
    }

    override fun toJson(writer: JsonWriter, value: AlbumVideosXXDTO?) {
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
}
