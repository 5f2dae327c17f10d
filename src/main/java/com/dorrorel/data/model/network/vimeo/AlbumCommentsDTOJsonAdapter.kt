/*
 * Maps a JSON object with options, total and uri keys to and from AlbumCommentsDTO. Three child
 * adapters (a list of strings, an Int and a String) are resolved from Moshi once, at construction.
 * fromJson collects each key into a local before building the DTO, and toJson writes the three
 * keys in order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AlbumCommentsDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlbumCommentsDTO>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("options", "total", "uri")
    /**
     * The list type is built with Types.newParameterizedType so that Moshi can find an adapter for
     * List<String> despite type erasure.
     */
    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ),
            emptySet(),
            "options"
        )
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "total"
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "uri"
        )

    /**
     * 38 = 21 for the prefix + 16 for the class name + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AlbumCommentsDTO").append(')')
    }

    override fun fromJson(
        reader: JsonReader
    ): AlbumCommentsDTO {
        // Unknown keys are skipped, name then value, and missing keys leave their local null.
        var options: List<String>? = null
        var total: Int? = null
        var uri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // this.options names the field, because the local called options shadows it inside
            // this method.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> options = nullableListOfNullableStringAdapter.fromJson(reader)
                1 -> total = nullableIntAdapter.fromJson(reader)
                2 -> uri = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return AlbumCommentsDTO(options = options, total = total, uri = uri)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AlbumCommentsDTO?
    ) {
        // A null DTO throws rather than being written as JSON null, so callers that need nulls
        // wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException(
                   "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("options")
        nullableListOfNullableStringAdapter.toJson(writer, value_.options)
        writer.name("total")
        nullableIntAdapter.toJson(writer, value_.total)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value_.uri)
        writer.endObject()
    }
}
