/*
 * Converts between AlbumsEmbedDTO and a JSON object with a single html key. It reads and writes
 * that key through one adapter Moshi resolves for Any.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumsEmbedDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AlbumsEmbedDTO>() {
    /**
     * selectName returns 0 for "html" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("html")

    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "html")

    /**
     * Capacity 36 matches the text: 21 prefix characters, 14 for the class name and one closing
     * parenthesis.
     */
    override fun toString(): String = StringBuilder(36)
            .append("GeneratedJsonAdapter(").append("AlbumsEmbedDTO").append(')').toString()

    override fun fromJson(reader: JsonReader): AlbumsEmbedDTO {
        reader.beginObject()
        var html: Any? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> html = this.nullableAnyAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlbumsEmbedDTO(html = html)
    }

    /**
     * A null value throws. Otherwise html is always written, null or not, subject to the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: AlbumsEmbedDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("html")
        this.nullableAnyAdapter.toJson(writer, value.html)
        writer.endObject()
    }
}
