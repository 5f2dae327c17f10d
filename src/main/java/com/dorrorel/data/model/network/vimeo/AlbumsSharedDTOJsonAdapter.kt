/*
 * Converts JSON objects with options, total and uri keys to and from AlbumsSharedDTO. It matches
 * each key against a fixed name table and passes the value to a nested Moshi adapter built once in
 * the constructor. Reading keeps one local per field and builds the DTO at the end, while writing
 * emits the three keys in a fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AlbumsSharedDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlbumsSharedDTO>() {

    /**
     * The position of each name is the index that selectName returns, so options is 0, total is 1
     * and uri is 2. Reordering this list means renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("options", "total", "uri")

    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ), emptySet(), "options"
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "total")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "uri")

    override fun toString(): String = "GeneratedJsonAdapter(AlbumsSharedDTO)"

    override fun fromJson(reader: JsonReader): AlbumsSharedDTO {
        var options: List<String?>? = null
        var total: Int? = null
        var uri: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key returns -1 and is skipped along with its value. A key seen twice
            // overwrites the earlier value, and a missing key leaves its field null.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> options = nullableListOfNullableStringAdapter.fromJson(reader)
                1 -> total = nullableIntAdapter.fromJson(reader)
                2 -> uri = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return AlbumsSharedDTO(
            options = options,
            total = total,
            uri = uri
        )
    }

    override fun toJson(writer: JsonWriter, value: AlbumsSharedDTO?) {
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
