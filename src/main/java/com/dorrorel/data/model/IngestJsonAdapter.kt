/*
 * Converts Ingest to and from a JSON object with four keys. fromJson reads the names in any order
 * and stores each value in a local variable, so a repeated key keeps its last value and a missing
 * key stays null. Ingest is built only after the closing brace is consumed. toJson writes all four
 * keys in a fixed order.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IngestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Ingest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("height", "scheduled_start_time", "start_time", "width")

    /**
     * Shared by height, start_time and width; Moshi's Object adapter returns numbers as Double,
     * objects as Map and arrays as List.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "height")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "scheduledStartTime")

    public override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Ingest").append(')') 
    }

    public override fun fromJson(reader: JsonReader): Ingest {
        reader.beginObject()
        var height: Any? = null
        var scheduledStartTime: String? = null
        var startTime: Any? = null
        var width: Any? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> height = nullableAnyAdapter.fromJson(reader)
                1 -> scheduledStartTime = nullableStringAdapter.fromJson(reader)
                2 -> startTime = nullableAnyAdapter.fromJson(reader)
                3 -> width = nullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace leaves the reader just past this object, so an enclosing
        // adapter can keep reading.
        reader.endObject()
        return Ingest(
            height = height,
            scheduledStartTime = scheduledStartTime,
            startTime = startTime,
            width = width
        )
    }

    /**
     * Whether a key with a null value appears in the output depends on the writer's serializeNulls
     * setting.
     */
    public override fun toJson(writer: JsonWriter, value_: Ingest?): Unit {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("height")
        nullableAnyAdapter.toJson(writer, value_.height)
        writer.name("scheduled_start_time")
        nullableStringAdapter.toJson(writer, value_.scheduledStartTime)
        writer.name("start_time")
        nullableAnyAdapter.toJson(writer, value_.startTime)
        writer.name("width")
        nullableAnyAdapter.toJson(writer, value_.width)
        writer.endObject()
    }
}
