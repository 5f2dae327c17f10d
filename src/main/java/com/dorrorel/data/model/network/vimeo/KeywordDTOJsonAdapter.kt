/*
 * Reads and writes KeywordDTO as a JSON object with one required string key, tag. Unlike the album
 * adapters, parsing rejects input in which tag is missing or null, so a KeywordDTO built here
 * never holds a null tag.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
    "DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
    "ClassName"
)
class KeywordDTOJsonAdapter(moshi: Moshi) : JsonAdapter<KeywordDTO>() {
    /**
     * Index 0 of this one-name list selects the tag branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tag")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "tag")

    override fun toString(): String = "GeneratedJsonAdapter(" + "KeywordDTO" + ")"

    override fun fromJson(reader: JsonReader): KeywordDTO {
        var tag: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A tag given as JSON null fails here with unexpectedNull, while an absent tag is
                // caught after the loop by missingProperty.
                0 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag",
                        reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return KeywordDTO(
                tag = tag ?: throw Util.missingProperty("tag", "tag", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: KeywordDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, value.tag)
        writer.endObject()
    }
}
