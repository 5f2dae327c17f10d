/*
 * Reads and writes AlbumPreferencesDTO as a JSON object whose only known key is videos. The nested
 * value is handed whole to the adapter Moshi supplies for AlbumVideosXXDTO, so any rules for that
 * object are applied there. Every other key is skipped on input.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumPreferencesDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumPreferencesDTO>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("videos")

    private val nullableAlbumVideosXXDTOAdapter: JsonAdapter<AlbumVideosXXDTO?> =
        moshi.adapter(AlbumVideosXXDTO::class.java, setOf(), "videos")

    override fun fromJson(reader: JsonReader): AlbumPreferencesDTO {
        var videos: AlbumVideosXXDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If videos appears more than once, the last occurrence replaces the earlier ones.
                0 -> videos = nullableAlbumVideosXXDTOAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlbumPreferencesDTO(videos = videos)
    }

    override fun toJson(writer: JsonWriter, value: AlbumPreferencesDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("videos")
        // The videos name is always written, and a null value is left to the writer's
        // serializeNulls setting.
        nullableAlbumVideosXXDTOAdapter.toJson(writer, value.videos)
        writer.endObject()
    }

    override fun toString(): String {
        // 41 = 21 prefix characters + 19 for AlbumPreferencesDTO + 1 parenthesis.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("AlbumPreferencesDTO").append(')')
        }
    }
}
