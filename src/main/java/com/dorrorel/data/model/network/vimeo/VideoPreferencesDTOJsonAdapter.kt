/*
 * Reads and writes VideoPreferencesDTO as a JSON object with one known key, videos, and hands its
 * value to the adapter Moshi supplies for VideoVideosXDTO. Other keys are skipped on read. On
 * write the videos key is always emitted, even when its value is null.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoPreferencesDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VideoPreferencesDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("videos")

    private val nullableVideoVideosXDTOAdapter: JsonAdapter<VideoVideosXDTO?> = moshi.adapter(
        VideoVideosXDTO::class.java, emptySet(), "videos")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("VideoPreferencesDTO").append(')') }

    override fun fromJson(reader: JsonReader): VideoPreferencesDTO {
        // Stays null if the object has no videos key or if that key's value is JSON null.
        var videos: VideoVideosXDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> videos = this.nullableVideoVideosXDTOAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VideoPreferencesDTO(videos = videos)
    }

    override fun toJson(writer: JsonWriter, value: VideoPreferencesDTO?) {
        // A null DTO is refused here, so writing JSON null needs a nullSafe() wrapper around this
        // adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("videos")
        this.nullableVideoVideosXDTOAdapter.toJson(writer, value.videos)
        writer.endObject()
    }
}
