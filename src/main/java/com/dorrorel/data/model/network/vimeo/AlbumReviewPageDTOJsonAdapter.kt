/*
 * Converts an AlbumReviewPageDTO to and from a JSON object with the keys "active" and "link",
 * passing each value to a nullable Boolean or String adapter taken from the Moshi instance given
 * to the constructor. fromJson walks the object once and matches names against a fixed options
 * table, and toJson writes both keys back in that same order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumReviewPageDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlbumReviewPageDTO>() {
    /**
     * selectName returns an index into this list, so 0 is "active" and 1 is "link"; if the list is
     * reordered, the branches in fromJson must be reordered to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("active", "link")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "link")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AlbumReviewPageDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): AlbumReviewPageDTO {
        var active: Boolean? = null
        var link: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> active = nullableBooleanAdapter.fromJson(reader)
                1 -> link = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume a name it cannot match, so the name is skipped
                    // before its value, and unknown keys are ignored instead of failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlbumReviewPageDTO(active=active, link=link)
    }

    override fun toJson(writer: JsonWriter, value: AlbumReviewPageDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active")
        nullableBooleanAdapter.toJson(writer, value.active)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value.link)
        writer.endObject()
    }
}
