/*
 * Maps the single "privacy" key of a JSON object to AlbumsVideosDTO and back. The nested value
 * goes through an AlbumsPrivacyDTO adapter fetched once from Moshi in the constructor. On reading,
 * every other key is ignored.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumsVideosDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumsVideosDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("privacy")

    private val nullableAlbumsPrivacyDTOAdapter: JsonAdapter<AlbumsPrivacyDTO?> =
        moshi.adapter(AlbumsPrivacyDTO::class.java, emptySet(), "privacy")

    /**
     * 37 is the exact length: 21 for the prefix, 15 for "AlbumsVideosDTO" and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AlbumsVideosDTO").append(')') }

    override fun fromJson(reader: JsonReader): AlbumsVideosDTO {
        reader.beginObject()
        var privacy: AlbumsPrivacyDTO? = null
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> privacy = nullableAlbumsPrivacyDTOAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves unknown names unconsumed, so both the name and its value
                    // are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing or null "privacy" key yields a DTO whose privacy is null.
        return AlbumsVideosDTO(privacy = privacy)
    }

    override fun toJson(writer: JsonWriter, value: AlbumsVideosDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Always writes the "privacy" key, passing a null value on to the delegate.
        writer.beginObject()
        writer.name("privacy")
        nullableAlbumsPrivacyDTOAdapter.toJson(writer, value.privacy)
        writer.endObject()
    }
}
