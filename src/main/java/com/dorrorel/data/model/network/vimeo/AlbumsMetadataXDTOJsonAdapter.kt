/*
 * Reads and writes AlbumsMetadataXDTO as a JSON object with "connections" and "interactions" keys.
 * Each value goes to an adapter that the supplied Moshi resolves once at construction. fromJson
 * fills local variables in a single pass, so a missing key leaves its property null and a repeated
 * key keeps its last value; unknown keys are skipped.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class AlbumsMetadataXDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlbumsMetadataXDTO>() {
  /**
   * Each name's position here is the index fromJson switches on, so reordering this list means
   * reordering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("connections", "interactions")

  private val nullableAlbumsConnectionsXDTOAdapter: JsonAdapter<AlbumsConnectionsXDTO?> =
      moshi.adapter(AlbumsConnectionsXDTO::class.java, emptySet(), "connections")

  private val nullableAlbumsInteractionsDTOAdapter: JsonAdapter<AlbumsInteractionsDTO?> =
      moshi.adapter(AlbumsInteractionsDTO::class.java, emptySet(), "interactions")

  /**
   * 40 is the label's exact length: 21 + 18 + 1 characters.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AlbumsMetadataXDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): AlbumsMetadataXDTO {
      var connections: AlbumsConnectionsXDTO? = null
      var interactions: AlbumsInteractionsDTO? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> connections = nullableAlbumsConnectionsXDTOAdapter.fromJson(reader)
              1 -> interactions = nullableAlbumsInteractionsDTOAdapter.fromJson(reader)
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      return AlbumsMetadataXDTO(
          connections = connections,
          interactions = interactions)
  }

  /**
   * Both names are written even for null values; whether a null-valued name reaches the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, `value`: AlbumsMetadataXDTO?) {
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("connections")
      nullableAlbumsConnectionsXDTOAdapter.toJson(writer, value.connections)
      writer.name("interactions")
      nullableAlbumsInteractionsDTOAdapter.toJson(writer, value.interactions)
      writer.endObject()
  }
}
