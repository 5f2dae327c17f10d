/*
 * Reads and writes AlbumVideosDTO as a JSON object with one key, "privacy", whose value is passed
 * to the adapter Moshi supplies for AlbumPrivacyXDTO. fromJson matches each name against a
 * prebuilt option table, keeps only the "privacy" value and skips every other name together with
 * its value. A missing key leaves the field null, and a repeated key overwrites the earlier value.
 * toJson writes the key even when the value is null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumVideosDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumVideosDTO>() {

    /**
     * Index 0 here is what the 0 branch in fromJson matches, so both must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("privacy")

    private val nullableAlbumPrivacyXDTOAdapter: JsonAdapter<AlbumPrivacyXDTO?> = moshi.adapter(AlbumPrivacyXDTO::class.java, emptySet(), "privacy")

    /**
     * 36 is the exact length of the three appended parts: 21 + 14 + 1.
     */
    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("AlbumVideosDTO").append(')') }

    override fun fromJson(reader: JsonReader): AlbumVideosDTO {
        reader.beginObject()
        var privacy: AlbumPrivacyXDTO? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 0 -> privacy = nullableAlbumPrivacyXDTOAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlbumVideosDTO(
            privacy = privacy
        )
    }

    override fun toJson(writer: JsonWriter, value: AlbumVideosDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("privacy")
        nullableAlbumPrivacyXDTOAdapter.toJson(writer, value.privacy)
        writer.endObject()
    }
}
