/*
 * Converts GcDebugDTO to and from a JSON object whose only known key is "bucket". Every other key
 * is skipped, and a missing bucket leaves the field null. toJson writes just that one key.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GcDebugDTOJsonAdapter(moshi: Moshi) : JsonAdapter<GcDebugDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bucket")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bucket")

  /**
   * The capacity of 32 is 21 for "GeneratedJsonAdapter(", 10 for "GcDebugDTO" and 1 for ")".
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("GcDebugDTO").append(')') }

  override fun fromJson(reader: JsonReader): GcDebugDTO {
    var bucket: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bucket = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GcDebugDTO(
        bucket = bucket
    )
  }

  override fun toJson(writer: JsonWriter, value: GcDebugDTO?) {
    // A null GcDebugDTO throws here instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bucket")
    nullableStringAdapter.toJson(writer, value.bucket)
    writer.endObject()
  }
}
