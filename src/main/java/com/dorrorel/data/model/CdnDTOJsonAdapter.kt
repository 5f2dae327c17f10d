/*
 * Converts CdnDTO to and from a JSON object with Moshi. fromJson walks the object's keys, reads
 * "origin" and "url" through one shared nullable String adapter, skips any other key and then
 * builds the DTO, so an absent key leaves its field null. toJson writes both keys back in a fixed
 * order, emitting null for null fields.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON Moshi Adapter for [CdnDTO]
 */
class CdnDTOJsonAdapter public constructor(moshi: Moshi) : JsonAdapter<CdnDTO>() {
    /**
     * The position of each name is the index selectName returns in fromJson, so reordering this
     * list would swap which field receives which value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("origin", "url")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "origin")

    public override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("CdnDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): CdnDTO {
        var origin: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> origin = nullableStringAdapter.fromJson(reader)
                1 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both the name and the value moves the reader on to the next key, so
                    // extra keys in the payload are ignored instead of failing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CdnDTO(
            origin = origin,
            url = url
        )
    }

    override fun toJson(writer: JsonWriter, value: CdnDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("origin")
        nullableStringAdapter.toJson(writer, value.origin)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
