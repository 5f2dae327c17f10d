/*
 * Reads and writes Archive as a JSON object with source_url and status keys. Both values go
 * through one Moshi adapter for Any, so each field keeps whatever JSON shape arrives, such as a
 * string, number, map or list. Neither key is required: an absent key or a JSON null leaves the
 * property null.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ArchiveJsonAdapter(moshi: Moshi) : JsonAdapter<Archive>() {
    private val options: JsonReader.Options = JsonReader.Options.of("source_url", "status")

    /**
     * Used for both properties; Moshi's standard Any adapter reads JSON numbers as Double, objects
     * as maps and arrays as lists.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
        "sourceUrl")

    /**
     * 29 is 21 for the prefix, 7 for Archive and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("Archive").append(')') }

    public override fun fromJson(reader: JsonReader): Archive {
        var sourceUrl: Any? = null
        var status: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sourceUrl = nullableAnyAdapter.fromJson(reader)
                1 -> status = nullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Archive(
            sourceUrl = sourceUrl,
            status = status
        )
    }

    public override fun toJson(writer: JsonWriter, value: Archive?): Unit {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("source_url")
        nullableAnyAdapter.toJson(writer, value.sourceUrl)
        writer.name("status")
        nullableAnyAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
