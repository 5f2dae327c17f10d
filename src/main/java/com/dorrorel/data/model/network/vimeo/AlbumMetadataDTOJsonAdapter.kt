/*
 * Converts AlbumMetadataDTO to and from a one-key JSON object, passing the connections value to
 * the adapter Moshi provides for AlbumConnectionsXXDTO.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumMetadataDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlbumMetadataDTO>() {
  /**
   * With one name in the table, selectName returns 0 for connections and -1 for every other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("connections")

  private val nullableAlbumConnectionsXXDTOAdapter: JsonAdapter<AlbumConnectionsXXDTO?> =
      moshi.adapter(AlbumConnectionsXXDTO::class.java, emptySet(), "connections")

  /**
   * 38 equals the 21-character prefix plus 16 for the class name plus one for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AlbumMetadataDTO").append(')') }

  override fun fromJson(reader: JsonReader): AlbumMetadataDTO {
    var connections: AlbumConnectionsXXDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> connections = nullableAlbumConnectionsXXDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AlbumMetadataDTO(
        connections = connections
    )
  }

  /**
   * A null value is rejected here rather than written, and callers who need null output use the
   * nullSafe wrapper that the message names.
   */
  override fun toJson(writer: JsonWriter, value: AlbumMetadataDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("connections")
    nullableAlbumConnectionsXXDTOAdapter.toJson(writer, value.connections)
    writer.endObject()
  }
}
