/*
 * Reads and writes SentryDTO as a JSON object with four snake_case keys. Each value goes through a
 * nullable Boolean, Int or String adapter taken from Moshi at construction. fromJson matches names
 * by index against the options table and builds the DTO once the object closes. toJson writes the
 * four keys in a fixed order.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SentryDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SentryDTO>() {
    /**
     * Positions 0 to 3 in this list are the branch numbers in fromJson, so reordering it changes
     * which property receives each value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("debug_enabled",
        "debug_intent", "enabled", "url")

    /**
     * debug_enabled and enabled share this adapter; the boxed type lets a missing flag stay null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "debugEnabled")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "debugIntent")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * Capacity 31 is 21 characters for "GeneratedJsonAdapter(", 9 for "SentryDTO" and 1 for ")".
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("SentryDTO").append(')')
    }

    /**
     * Missing keys leave their property null, unknown keys are skipped together with their values,
     * and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): SentryDTO {
        var debugEnabled: Boolean? = null
        var debugIntent: Int? = null
        var enabled: Boolean? = null
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> debugEnabled = nullableBooleanAdapter.fromJson(reader)
                1 -> debugIntent = nullableIntAdapter.fromJson(reader)
                2 -> enabled = nullableBooleanAdapter.fromJson(reader)
                3 -> url = nullableStringAdapter.fromJson(reader)
                else -> Unit
            }
        }
        reader.endObject()
        return SentryDTO(
            debugEnabled = debugEnabled,
            debugIntent = debugIntent,
            enabled = enabled,
            url = url,
        )
    }

    /**
     * All four keys are always written. A null property becomes JSON null or is omitted, according
     * to the writer's serializeNulls flag.
     */
    override fun toJson(writer: JsonWriter, value: SentryDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("debug_enabled")
        nullableBooleanAdapter.toJson(writer, value.debugEnabled)
        writer.name("debug_intent")
        nullableIntAdapter.toJson(writer, value.debugIntent)
        writer.name("enabled")
        nullableBooleanAdapter.toJson(writer, value.enabled)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
