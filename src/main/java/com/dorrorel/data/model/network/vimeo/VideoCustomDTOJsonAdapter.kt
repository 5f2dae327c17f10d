/*
 * Converts VideoCustomDTO to and from JSON by reading or writing each of its three keys through
 * Moshi delegate adapters. fromJson collects the values into locals and builds the object only
 * after the whole JSON object is read. The options table ties each key name to an index used by
 * the branches in fromJson.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoCustomDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoCustomDTO>() {

    /**
     * The index order (0 active, 1 link, 2 sticky) must match the when branches in fromJson, or
     * values land in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("active", "link", "sticky")

    /**
     * The boxed Boolean type lets a JSON null decode to null; active and sticky share this one
     * adapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

    /**
     * Decoding to Any keeps whatever JSON shape arrives, as maps, lists, strings, numbers or
     * booleans.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "link")

    override fun toString(): String =
        buildString(36) {
            append("GeneratedJsonAdapter(").append("VideoCustomDTO").append(')')
        }

    override fun fromJson(reader: JsonReader): VideoCustomDTO {
        reader.beginObject()

        // Each field starts null, so a missing key leaves it null; a repeated key keeps the later
        // value.
        var active: Boolean? = null
        var link: Any? = null
        var sticky: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for a key not in options, so the key and its value are
                    // skipped and extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> active = nullableBooleanAdapter.fromJson(reader)
                1 -> link = nullableAnyAdapter.fromJson(reader)
                2 -> sticky = nullableBooleanAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        return VideoCustomDTO(
            active = active,
            link = link,
            sticky = sticky
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoCustomDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // Every key is written even when its value is null; whether null is emitted depends on the
        // writer's serializeNulls setting.
        writer.name("active")
        nullableBooleanAdapter.toJson(writer, value.active)

        writer.name("link")
        nullableAnyAdapter.toJson(writer, value.link)

        writer.name("sticky")
        nullableBooleanAdapter.toJson(writer, value.sticky)

        writer.endObject()
    }
}
