/*
 * Reads and writes AlbumLiveDTO as a JSON object with the keys archived and streaming. fromJson
 * walks the object once, routes each known key by its index in the options table and skips
 * anything else. toJson always writes both keys in that order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumLiveDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlbumLiveDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("archived", "streaming")

  /**
   * Both fields share this single Boolean adapter because they have the same type.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "archived")

  /**
   * Capacity 34 is the exact length: 21 for the prefix, 12 for the class name and one for the
   * parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AlbumLiveDTO").append(')') }

  override fun fromJson(reader: JsonReader): AlbumLiveDTO {
    var archived: Boolean? = null
    var streaming: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> archived = nullableBooleanAdapter.fromJson(reader)
        1 -> streaming = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AlbumLiveDTO(
        archived = archived,
        streaming = streaming
    )
  }

  override fun toJson(writer: JsonWriter, value: AlbumLiveDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("archived")
    nullableBooleanAdapter.toJson(writer, value.archived)
    writer.name("streaming")
    nullableBooleanAdapter.toJson(writer, value.streaming)
    writer.endObject()
  }
}
