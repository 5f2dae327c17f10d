/*
 * Reads and writes AlbumFoldersXDTO as a JSON object with options, total and uri keys through
 * Moshi's streaming API. fromJson matches each name against options to choose one of three
 * adapters, collects the values in locals and builds the DTO at the end. toJson writes the three
 * names back in the same order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AlbumFoldersXDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlbumFoldersXDTO>() {
    /**
     * Indices 0, 1 and 2 here must line up with the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("options", "total", "uri")

    /**
     * With a parameterized List<String> type, Moshi supplies a list adapter whose elements go
     * through its String adapter, so both the list and its items may be null.
     */
    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java,),
            emptySet(), "options")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "total")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "uri")

    /**
     * The capacity of 38 is 21 prefix characters, 16 for the class name and one parenthesis.
     */
    override fun toString(): String = StringBuilder(38).apply {
            append("GeneratedJsonAdapter(").append("AlbumFoldersXDTO").append(')')
        }.toString()

    override fun fromJson(reader: JsonReader): AlbumFoldersXDTO {
        var options: List<String?>? = null
        var total: Int? = null
        var uri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The code needs this.options here because the local options declared above shadows
            // the field.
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
        // endObject fails if unread names remain, so a DTO is built only from a fully consumed
        // object.
        reader.endObject()
        return AlbumFoldersXDTO(
            options = options,
            total = total,
            uri = uri
        )
    }

    override fun toJson(writer: JsonWriter, value: AlbumFoldersXDTO?) {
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
