/*
 * Reads and writes AlbumAppDTO as a JSON object through Moshi, matching keys against a fixed name
 * table in fromJson and writing name then uri in toJson. One String delegate, resolved once when
 * the adapter is built, serves both fields.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class AlbumAppDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AlbumAppDTO>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "uri",
    )

    /**
     * One delegate serves both name and uri because they share the nullable String type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = buildString(
        capacity = 33
    ) {
        append("GeneratedJsonAdapter(").append("AlbumAppDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): AlbumAppDTO {
        var name: String? = null
        var uri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is name and 1 is uri; -1 marks an unknown key, whose name and value are
            // skipped.
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> uri = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlbumAppDTO(
            name = name,
            uri = uri,
        )
    }

    override fun toJson(writer: JsonWriter, value: AlbumAppDTO?) {
        // A null value is rejected rather than written as JSON null; callers wanting null output
        // must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value.uri)
        writer.endObject()
    }
}
