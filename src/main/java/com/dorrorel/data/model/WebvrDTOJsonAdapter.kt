/*
 * Converts WebvrDTO to and from JSON with Moshi. Both fields are nullable, so fromJson needs no
 * mask or reflection and calls the constructor directly. A missing key and an explicit null both
 * end up as null.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WebvrDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WebvrDTO>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "group",
        "track"
    )

    /**
     * One adapter for the boxed Boolean type serves both keys, which lets a JSON null come back as
     * null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(),"group"
    )

    /**
     * A capacity of 30 is exactly the length of GeneratedJsonAdapter(WebvrDTO).
     */
    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("WebvrDTO").append(')')
        }

    override fun fromJson(reader: JsonReader): WebvrDTO = reader.run {
        beginObject()
        var group: Boolean? = null
        var track: Boolean? = null
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    group = nullableBooleanAdapter.fromJson(this)
                }

                1 -> {
                    track = nullableBooleanAdapter.fromJson(this)
                }

                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        return WebvrDTO(group = group, track = track)
    }

    /**
     * Throws on a null DTO rather than writing JSON null; wrapping the adapter with nullSafe()
     * handles that case.
     */
    override fun toJson(writer: JsonWriter, value: WebvrDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("group")
        nullableBooleanAdapter.toJson(writer,value.group)
        writer.name("track")
        nullableBooleanAdapter.toJson(writer,value.track)
        writer.endObject()
    }
}
