/*
 * Converts AlbumsAddCustomThumbnailsDTO to and from a JSON object with the keys "options" and
 * "uri". fromJson requires the next token to open an object, so a bare JSON null fails at
 * beginObject. Inside the object, each known key is decoded by its typed adapter, and other keys
 * are skipped, name and value alike. toJson needs a non-null value and writes both keys in the
 * same order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AlbumsAddCustomThumbnailsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumsAddCustomThumbnailsDTO>() {

    /**
     * Index 0 is "options" and 1 is "uri", matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("options", "uri")

    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "options")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "uri")

    /**
     * 50 = 21 + 28 + 1, the lengths of the three appended parts.
     */
    override fun toString(): String = buildString(50) { append("GeneratedJsonAdapter(").append("AlbumsAddCustomThumbnailsDTO").append(')') }

    override fun fromJson(reader: JsonReader): AlbumsAddCustomThumbnailsDTO {
        reader.beginObject()
        var options: List<String>? = null
        var uri: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                 0 -> options = nullableListOfNullableStringAdapter.fromJson(reader)
                 1 -> uri = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName leaves the reader at the unwanted value, so this second call is
                    // what brings it to the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlbumsAddCustomThumbnailsDTO(
            options = options,
            uri = uri
        )
    }

    override fun toJson(writer: JsonWriter, value: AlbumsAddCustomThumbnailsDTO?) {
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
