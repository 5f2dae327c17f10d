/*
 * Converts VideoMetadataXDTO to and from a JSON object through a Moshi reader and writer. On read
 * it recognizes only the connections key and hands its value to an adapter obtained from Moshi at
 * construction. All other keys are skipped, and on write connections is the only name emitted.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused", "DEPRECATION")
class VideoMetadataXDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VideoMetadataXDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("connections")

  private val nullableVideoConnectionsXDTOAdapter: JsonAdapter<VideoConnectionsXDTO?> =
      moshi.adapter(VideoConnectionsXDTO::class.java, emptySet(),
      "connections")

  /**
   * The capacity of 39 is 21 characters for the prefix, 17 for "VideoMetadataXDTO" and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("VideoMetadataXDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): VideoMetadataXDTO {
    // This stays null if connections never appears; if the key is repeated, the last value is
    // kept.
    var connections: VideoConnectionsXDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> connections = nullableVideoConnectionsXDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoMetadataXDTO(
        connections = connections
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoMetadataXDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("connections")
    nullableVideoConnectionsXDTOAdapter.toJson(writer, value.connections)
    writer.endObject()
  }
}
