/*
 * Converts VideoUploadDTO to and from JSON objects through Moshi. An options table gives each
 * known key an index, and fromJson maps that index onto a property. toJson writes the same eight
 * keys in the same order. The status property goes through a String adapter, and every other
 * property shares one untyped adapter.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoUploadDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VideoUploadDTO>() {

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("VideoUploadDTO").append(')')
    }

    /**
     * selectName returns a position in this list, such as 6 for status, so reordering these names
     * without matching the when branches in fromJson would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "approach", "complete_uri", "form", "link", "redirect_url", "size", "status", "upload_link"
    )

    /**
     * Turns any JSON value into plain maps, lists, strings, booleans or Double numbers, so a size
     * of 100 reads back as 100.0.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "approach")

    /**
     * An object or array under status makes fromJson fail instead of being stored.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")

    override fun fromJson(reader: JsonReader): VideoUploadDTO {
        // Each local starts as null, so a key missing from the JSON leaves its property null
        // rather than causing a failure.
        var approach: Any? = null
        var completeUri: Any? = null
        var form: Any? = null
        var link: Any? = null
        var redirectUrl: Any? = null
        var size: Any? = null
        var status: String? = null
        var uploadLink: Any? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in one object is read each time, and the last value wins.
            when (reader.selectName(options)) {
                0 -> approach = nullableAnyAdapter.fromJson(reader)
                1 -> completeUri = nullableAnyAdapter.fromJson(reader)
                2 -> form = nullableAnyAdapter.fromJson(reader)
                3 -> link = nullableAnyAdapter.fromJson(reader)
                4 -> redirectUrl = nullableAnyAdapter.fromJson(reader)
                5 -> size = nullableAnyAdapter.fromJson(reader)
                6 -> status = nullableStringAdapter.fromJson(reader)
                7 -> uploadLink = nullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return VideoUploadDTO(
            approach = approach,
            completeUri = completeUri,
            form = form,
            link = link,
            redirectUrl = redirectUrl,
            size = size,
            status = status,
            uploadLink = uploadLink
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoUploadDTO?): Unit {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Whether a null property still appears as a key depends on the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("approach")
        nullableAnyAdapter.toJson(writer, value.approach)

        writer.name("complete_uri")
        nullableAnyAdapter.toJson(writer, value.completeUri)

        writer.name("form")
        nullableAnyAdapter.toJson(writer, value.form)

        writer.name("link")
        nullableAnyAdapter.toJson(writer, value.link)

        writer.name("redirect_url")
        nullableAnyAdapter.toJson(writer, value.redirectUrl)

        writer.name("size")
        nullableAnyAdapter.toJson(writer, value.size)

        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)

        writer.name("upload_link")
        nullableAnyAdapter.toJson(writer, value.uploadLink)
        writer.endObject()
    }
}
