/*
 * Reads and writes AlbumsSizeDTO as a JSON object with height, link and width keys, looking names
 * up in a fixed table. A single boxed Int adapter serves both height and width, and a String
 * adapter handles link.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumsSizeDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlbumsSizeDTO>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("height", "link", "width")

    /**
     * Int::class.javaObjectType requests the boxed Integer adapter, so a JSON null reads back as a
     * Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "link")

    override fun toString(): String = "GeneratedJsonAdapter(AlbumsSizeDTO)"

    override fun fromJson(reader: JsonReader): AlbumsSizeDTO {
        var height: Int? = null
        var link: String? = null
        var width: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices 0 and 2 both go to the Int adapter. An index of -1 means the key is not in
            // the table, so the name and its whole value, nested or not, are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> height = nullableIntAdapter.fromJson(reader)
                1 -> link = nullableStringAdapter.fromJson(reader)
                2 -> width = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return AlbumsSizeDTO(height = height, link = link, width = width)
    }

    override fun toJson(writer: JsonWriter, value: AlbumsSizeDTO?) {
        // Only a non-null DTO can be written, so callers that need null must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("height")
        nullableIntAdapter.toJson(writer, value.height)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value.link)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value.width)
        writer.endObject()
    }
}
