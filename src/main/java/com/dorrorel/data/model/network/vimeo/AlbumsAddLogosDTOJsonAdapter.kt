/*
 * Converts AlbumsAddLogosDTO to and from a JSON object keyed options and uri. fromJson walks the
 * object once, matching each key against the options name table and passing its value to one of
 * two delegate adapters that the Moshi instance supplies at construction; the DTO is built only
 * after endObject. toJson writes the same two keys, in the same order, through the same delegates.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("FunctionName")
class AlbumsAddLogosDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlbumsAddLogosDTO>() {
    /**
     * Positions in this table are the indexes fromJson branches on, 0 for options and 1 for uri,
     * so reordering it means reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("options", "uri")

    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "options")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "uri")

    /**
     * Capacity 39 is the exact length: 21 for the prefix, 17 for the type name, 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AlbumsAddLogosDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): AlbumsAddLogosDTO {
        var options: List<String?>? = null
        var uri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> options = nullableListOfNullableStringAdapter.fromJson(reader)
                1 -> uri = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlbumsAddLogosDTO(
                options = options,
                uri = uri
                )
    }

    override fun toJson(writer: JsonWriter, value: AlbumsAddLogosDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("options")
        nullableListOfNullableStringAdapter.toJson(writer, value.options)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value.uri)
        writer.endObject()
    }
}
