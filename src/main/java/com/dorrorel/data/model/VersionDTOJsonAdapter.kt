/*
 * Converts between a JSON object and VersionDTO with Moshi. fromJson reads "available" and
 * "current" in whatever order they appear and skips any other key. toJson writes both keys back in
 * a fixed order.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VersionDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VersionDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("available", "current")

    /**
     * Built from a List<AvailableDTO> type, so each array element is decoded by whatever adapter
     * Moshi holds for AvailableDTO.
     */
    private val nullableListOfNullableAvailableDTOAdapter: JsonAdapter<List<AvailableDTO?>?> = moshi.adapter(Types.newParameterizedType(List::class.java, AvailableDTO::class.java), emptySet(), "available")

    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "current")

    /**
     * 32 is the exact length of the text built: 21 for the prefix, 10 for the type name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("VersionDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): VersionDTO {
        // Either key may be absent, which leaves its property null; a repeated key keeps its last
        // value.
        var available: List<AvailableDTO?>? = null
        var current: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> available = nullableListOfNullableAvailableDTOAdapter.fromJson(reader)
                1 -> current = nullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // Discards an unknown key and its value so that the next hasNext sees the
                    // following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VersionDTO(
            available = available,
            current = current
        )
    }

    override fun toJson(writer: JsonWriter, value: VersionDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("available")
        nullableListOfNullableAvailableDTOAdapter.toJson(writer, value.available)
        writer.name("current")
        nullableAnyAdapter.toJson(writer, value.current)
        writer.endObject()
    }
}
