/*
 * Converts BuildDTO to and from a JSON object with backend and js keys, using one shared nullable
 * String adapter for both. Both keys are optional on read and unknown keys are skipped. toJson
 * writes backend before js.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class BuildDTOJsonAdapter(moshi: Moshi) : JsonAdapter<BuildDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("backend", "js")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "backend")

    /**
     * 30 is 21 for the prefix, 8 for BuildDTO and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("BuildDTO").append(')') }

    public override fun fromJson(reader: JsonReader): BuildDTO {
        var backend: String? = null
        var js: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> backend = nullableStringAdapter.fromJson(reader)
                1 -> js = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName must come before skipValue because an unmatched selectName leaves
                    // the reader positioned on the name, not on its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BuildDTO(
            backend = backend,
            js = js
        )
    }

    public override fun toJson(writer: JsonWriter, value: BuildDTO?): Unit {
        if (value == null) { throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values."
                )
            }

        writer.beginObject()
        writer.name("backend")
        nullableStringAdapter.toJson(writer, value.backend)
        writer.name("js")
        nullableStringAdapter.toJson(writer, value.js)
        writer.endObject()
    }
}
