/*
 * Moshi adapter for VideoFoldersXDTO that reads and writes the same three keys as the
 * VideoFoldersDTO adapter. fromJson fills whichever of "options", "total" and "uri" are present,
 * skips unknown keys, and builds the DTO once the object closes. toJson emits all three in a fixed
 * order and refuses a null value.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoFoldersXDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VideoFoldersXDTO>() {

    /**
     * The when in fromJson relies on these positions: "options" is 0, "total" is 1 and "uri" is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("options", "total", "uri")

    /**
     * The adapter is resolved once here from a parameterized List of String type and reused for
     * every read and write.
     */
    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "options")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "total")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "uri")

    override fun toString(): String {
        // Capacity 38 is the exact length: 21 for the prefix, 16 for "VideoFoldersXDTO" and 1 for
        // the parenthesis.
        val s = StringBuilder(38)
        s.append("GeneratedJsonAdapter(").append("VideoFoldersXDTO").append(')')
        return s.toString()
    }

    override fun fromJson(reader: JsonReader): VideoFoldersXDTO {
        var options: List<String?>? = null
        var total: Int? = null
        var uri: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    options = nullableListOfNullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    total = nullableIntAdapter.fromJson(reader)
                }
                2 -> {
                    uri = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // A key outside the three names returns -1 and is dropped along with its whole
                    // value, including nested content.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the input stays null here, since each local starts as null.
        return VideoFoldersXDTO(
            options = options,
            total = total,
            uri = uri
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoFoldersXDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("options")
        nullableListOfNullableStringAdapter.toJson(writer, value.options)
        writer.name("total")
        nullableIntAdapter.toJson(writer, value.total)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value.uri)
        writer.endObject()
    }
}
