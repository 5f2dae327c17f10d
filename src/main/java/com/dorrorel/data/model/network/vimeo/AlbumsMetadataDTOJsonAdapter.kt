/*
 * Converts between JSON objects and AlbumsMetadataDTO using only the "connections" key. Reading
 * walks the object once, passes that key's value to an AlbumsConnectionsDTO adapter fetched from
 * Moshi at construction, and skips any other key. Writing emits the same single key and rejects a
 * null DTO.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class AlbumsMetadataDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlbumsMetadataDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("connections")

  private val nullableAlbumsConnectionsDTOAdapter: JsonAdapter<AlbumsConnectionsDTO?> =
      moshi.adapter(AlbumsConnectionsDTO::class.java, emptySet(), "connections")

  /**
   * 39 is the label's exact length: 21 prefix characters, 17 for the class name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AlbumsMetadataDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): AlbumsMetadataDTO {
      var connections: AlbumsConnectionsDTO? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> connections = nullableAlbumsConnectionsDTOAdapter.fromJson(reader)
              -1 -> {
                  // selectName leaves an unmatched name unconsumed, so the name is skipped before
                  // its value.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      return AlbumsMetadataDTO(
          connections = connections)
  }

  override fun toJson(writer: JsonWriter, `value`: AlbumsMetadataDTO?) {
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("connections")
      nullableAlbumsConnectionsDTOAdapter.toJson(writer, value.connections)
      writer.endObject()
  }
}
