/*
 * Converts ThumbsDTO to and from a JSON object whose keys are base, 1280, 640 and 960, with the
 * numeric keys mapped onto the x-prefixed properties. All four values pass through one nullable
 * String adapter, so any key may be missing or null without failing.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ThumbsDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ThumbsDTO>() {
  /**
   * Position 0 to 3 in this list is what the when in fromJson matches, mapping to base, x1280,
   * x640 and x960 in that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base", "1280", "640", "960")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "base")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ThumbsDTO").append(')') }

  override fun fromJson(reader: JsonReader): ThumbsDTO {
    var base: String? = null
    var x1280: String? = null
    var x640: String? = null
    var x960: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableStringAdapter.fromJson(reader)
        1 -> x1280 = nullableStringAdapter.fromJson(reader)
        2 -> x640 = nullableStringAdapter.fromJson(reader)
        3 -> x960 = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader on the next key, so extra fields
          // are ignored instead of causing a failure.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ThumbsDTO(
        base = base,
        x1280 = x1280,
        x640 = x640,
        x960 = x960
    )
  }

  override fun toJson(writer: JsonWriter, value: ThumbsDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableStringAdapter.toJson(writer, value.base)
    writer.name("1280")
    nullableStringAdapter.toJson(writer, value.x1280)
    writer.name("640")
    nullableStringAdapter.toJson(writer, value.x640)
    writer.name("960")
    nullableStringAdapter.toJson(writer, value.x960)
    writer.endObject()
  }
}
