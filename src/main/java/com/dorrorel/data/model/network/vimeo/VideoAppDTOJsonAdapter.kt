/*
 * Converts between a JSON object and VideoAppDTO with one nullable string adapter shared by both
 * fields. fromJson collects "name" and "uri" in any order, skips unknown names and leaves absent
 * ones null. toJson rejects a null value and writes both names.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoAppDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoAppDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "uri")

  /**
   * One adapter serves both fields because both are nullable strings with no qualifier
   * annotations.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "name")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("VideoAppDTO").append(')') }

  override fun fromJson(reader: JsonReader): VideoAppDTO {
    var name: String? = null
    var uri: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          uri = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed: selectName returned -1 without consuming the name, and the
          // value after it must still be stepped over.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoAppDTO(
        name = name,
        uri = uri
    )
  }

  override fun toJson(writer: JsonWriter, `value`: VideoAppDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value.uri)
    writer.endObject()
  }
}
