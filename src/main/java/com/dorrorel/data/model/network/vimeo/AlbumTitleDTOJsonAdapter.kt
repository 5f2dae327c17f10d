/*
 * Converts AlbumTitleDTO to and from a JSON object with Moshi's streaming reader and writer. Every
 * property is a nullable String, so one string adapter, taken from Moshi at construction, handles
 * all three keys. fromJson collects values into locals and builds the object only after the
 * closing brace is consumed; toJson emits the keys in declaration order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumTitleDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumTitleDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "owner", "portrait")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Capacity 35 equals the built length: 21 + 13 + 1.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AlbumTitleDTO").append(')') }

  override fun fromJson(reader: JsonReader): AlbumTitleDTO {
    // Locals start as null, so a key that is missing from the input, or given as JSON null, leaves
    // its property null.
    var name: String? = null
    var owner: String? = null
    var portrait: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> owner = nullableStringAdapter.fromJson(reader)
        2 -> portrait = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return AlbumTitleDTO(
        name = name,
        owner = owner,
        portrait = portrait
    )
  }

  override fun toJson(writer: JsonWriter, value: AlbumTitleDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("owner")
    nullableStringAdapter.toJson(writer, value.owner)
    writer.name("portrait")
    nullableStringAdapter.toJson(writer, value.portrait)
    writer.endObject()
  }
}
