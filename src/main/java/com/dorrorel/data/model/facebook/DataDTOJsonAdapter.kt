/*
 * Converts between JSON objects and DataDTO with Moshi, reading and writing only the url key.
 * fromJson walks the object key by key, keeps the last url seen, skips any other key, and builds
 * the DataDTO only after the object closes. toJson writes the single url pair.
 */
package com.dorrorel.data.model.facebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DataDTOJsonAdapter(moshi: Moshi) : JsonAdapter<DataDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "url")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("DataDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): DataDTO {
        reader.beginObject()
        var url: String? = null
        while (reader.hasNext()) {
            // selectName gives 0 for url and -1 for any other key. A null url value throws at
            // once, while a missing url key throws only after endObject.
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("url", "url", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DataDTO(
                url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DataDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
