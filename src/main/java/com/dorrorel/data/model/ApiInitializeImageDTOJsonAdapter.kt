/*
 * Reads and writes ApiInitializeImageDTO as a one-field JSON object keyed upload_url, through a
 * single string adapter. fromJson skips every other key and fails if upload_url is null or absent.
 * toJson rejects a null value.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiInitializeImageDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiInitializeImageDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("upload_url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "uploadUrl")

    /**
     * The capacity 43 is the exact length of the text built below: 21 + 21 + 1 characters.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ApiInitializeImageDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiInitializeImageDTO {
        var uploadUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A null upload_url throws right away; a missing one is reported only after the whole
            // object has been read.
            when (reader.selectName(options)) {
                0 -> uploadUrl = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("uploadUrl", "upload_url", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiInitializeImageDTO(
            uploadUrl = uploadUrl ?: throw Util.missingProperty("uploadUrl", "upload_url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiInitializeImageDTO?) {
        // A null DTO is an error here; nullSafe() is needed to write null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("upload_url")
        stringAdapter.toJson(writer, value.uploadUrl)
        writer.endObject()
    }
}
