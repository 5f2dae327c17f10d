/*
 * Converts between a JSON object and an AlbumsConnectionsXDTO, passing the two nested values to
 * adapters that Moshi supplies at construction. fromJson matches keys through the options table
 * and skips any other key, and toJson writes both keys with the same JSON spellings.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumsConnectionsXDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumsConnectionsXDTO>() {
    /**
     * Index 0 is "available_videos" and index 1 is "videos", matching the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("available_videos", "videos")

    private val nullableAlbumsAvailableVideosDTOAdapter: JsonAdapter<AlbumsAvailableVideosDTO?> =
            moshi.adapter(AlbumsAvailableVideosDTO::class.java, emptySet(), "availableVideos")

    private val nullableAlbumsVideosXXDTOAdapter: JsonAdapter<AlbumsVideosXXDTO?> =
            moshi.adapter(AlbumsVideosXXDTO::class.java, emptySet(), "videos")

    /**
     * 43 is the exact length of the result: 21 prefix characters, 21 for "AlbumsConnectionsXDTO"
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AlbumsConnectionsXDTO").append(')')
    }

    /**
     * A missing key leaves its property null, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): AlbumsConnectionsXDTO {
        var availableVideos: AlbumsAvailableVideosDTO? = null
        var videos: AlbumsVideosXXDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> availableVideos = nullableAlbumsAvailableVideosDTOAdapter.fromJson(reader)
                1 -> videos = nullableAlbumsVideosXXDTOAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName has to come first because selectName does not consume an unmatched
                    // name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AlbumsConnectionsXDTO(
                availableVideos = availableVideos,
                videos = videos
        )
    }

    /**
     * A null DTO throws instead of producing JSON, and both keys are always named, in options
     * order.
     */
    override fun toJson(writer: JsonWriter, value: AlbumsConnectionsXDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("available_videos")
        nullableAlbumsAvailableVideosDTOAdapter.toJson(writer, value.availableVideos)
        writer.name("videos")
        nullableAlbumsVideosXXDTOAdapter.toJson(writer, value.videos)
        writer.endObject()
    }
}
