/*
 * Converts AlbumMetadataXDTO to and from a JSON object keyed connections and interactions, passing
 * each value to an adapter for its nested type taken from the Moshi instance at construction.
 * Reading fills two locals key by key, so a missing key leaves its property null. Writing always
 * emits both keys in that order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumMetadataXDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlbumMetadataXDTO>() {
  /**
   * selectName returns positions in this list, so the when branches in fromJson depend on
   * connections being 0 and interactions being 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("connections", "interactions")

  private val nullableAlbumConnectionsXDTOAdapter: JsonAdapter<AlbumConnectionsXDTO?> =
      moshi.adapter(AlbumConnectionsXDTO::class.java, emptySet(), "connections")

  private val nullableAlbumInteractionsDTOAdapter: JsonAdapter<AlbumInteractionsDTO?> =
      moshi.adapter(AlbumInteractionsDTO::class.java, emptySet(), "interactions")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AlbumMetadataXDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): AlbumMetadataXDTO {
    var connections: AlbumConnectionsXDTO? = null
    var interactions: AlbumInteractionsDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value; a key not in options yields -1, and its name
      // and value are skipped.
      when (reader.selectName(options)) {
        
        0 -> connections = nullableAlbumConnectionsXDTOAdapter.fromJson(reader)
        
        1 -> interactions = nullableAlbumInteractionsDTOAdapter.fromJson(reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AlbumMetadataXDTO(
        connections = connections,
        interactions = interactions
    )
  }

  override fun toJson(writer: JsonWriter, value: AlbumMetadataXDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("connections")
    nullableAlbumConnectionsXDTOAdapter.toJson(writer, value.connections)
    writer.name("interactions")
    nullableAlbumInteractionsDTOAdapter.toJson(writer, value.interactions)
    writer.endObject()
  }
}
