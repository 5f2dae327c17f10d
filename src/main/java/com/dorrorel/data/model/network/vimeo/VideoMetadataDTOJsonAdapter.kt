/*
 * Reads and writes VideoMetadataDTO as a JSON object using a Moshi JsonReader and JsonWriter. The
 * nested values go through two delegate adapters, which are fetched from the Moshi instance once,
 * at construction. fromJson matches each key against a prebuilt options table and fills local
 * variables before it builds the object. toJson writes both keys in a fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused", "DEPRECATION")
class VideoMetadataDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VideoMetadataDTO>() {
  /**
   * The key order sets the indexes that selectName returns: connections is 0 and interactions is
   * 1, and the when branches in fromJson rely on these numbers.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("connections", "interactions")

  private val nullableVideoConnectionsXXDTOAdapter: JsonAdapter<VideoConnectionsXXDTO?> =
      moshi.adapter(VideoConnectionsXXDTO::class.java,
      emptySet(), "connections")

  private val nullableVideoInteractionsDTOAdapter: JsonAdapter<VideoInteractionsDTO?> =
      moshi.adapter(VideoInteractionsDTO::class.java, emptySet(),
      "interactions")

  /**
   * The capacity of 38 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 16
   * for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("VideoMetadataDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): VideoMetadataDTO {
    // A key missing from the input leaves its variable null; if a key repeats, the later value
    // overwrites the earlier one.
    var connections: VideoConnectionsXXDTO? = null
    var interactions: VideoInteractionsDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> connections = nullableVideoConnectionsXXDTOAdapter.fromJson(reader)
        1 -> interactions = nullableVideoInteractionsDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped as well, so the reader lands on the next name and unrecognized
          // fields of any shape are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoMetadataDTO(
        connections = connections,
        interactions = interactions
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoMetadataDTO?) {
    // A null argument is rejected here instead of being written as a JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("connections")
    nullableVideoConnectionsXXDTOAdapter.toJson(writer, value.connections)
    writer.name("interactions")
    nullableVideoInteractionsDTOAdapter.toJson(writer, value.interactions)
    writer.endObject()
  }
}
