/*
 * Reads and writes FileCodecsDTO as a JSON object with the keys "av1", "avc" and "hevc", handing
 * each value to an adapter obtained once from the Moshi instance given to the constructor.
 * fromJson matches each key to its index in options, and the when branches depend on that order. A
 * key that is absent from the input leaves its field null. toJson writes the three keys back in
 * that same order.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FileCodecsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<FileCodecsDTO>() {
  /**
   * Indices follow the listed order: av1 is 0, avc is 1 and hevc is 2. selectName returns -1 for
   * any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("av1", "avc", "hevc")

  private val nullableListOfNullableAnyAdapter: JsonAdapter<List<Any>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
      "av1")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "avc")

  private val nullableHevcDTOAdapter: JsonAdapter<HevcDTO?> =
      moshi.adapter(HevcDTO::class.java, emptySet(), "hevc")

  /**
   * The capacity of 35 is exact: 21 characters for "GeneratedJsonAdapter(", 13 for "FileCodecsDTO"
   * and 1 for ")".
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("FileCodecsDTO").append(')') }

  override fun fromJson(reader: JsonReader): FileCodecsDTO {
    var av1: List<Any>? = null
    var avc: List<String>? = null
    var hevc: HevcDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice in the input, the later value overwrites the earlier one, because
      // each branch simply reassigns its variable.
      when (reader.selectName(options)) {
        0 -> av1 = nullableListOfNullableAnyAdapter.fromJson(reader)
        1 -> avc = nullableListOfNullableStringAdapter.fromJson(reader)
        2 -> hevc = nullableHevcDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed to consume the whole name/value pair. Skipping only the name
          // would leave the reader on the value, and the next selectName would then fail.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FileCodecsDTO(
        av1 = av1,
        avc = avc,
        hevc = hevc
    )
  }

  override fun toJson(writer: JsonWriter, value: FileCodecsDTO?) {
    // This adapter rejects a null top-level value instead of writing JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("av1")
    nullableListOfNullableAnyAdapter.toJson(writer, value.av1)
    writer.name("avc")
    nullableListOfNullableStringAdapter.toJson(writer, value.avc)
    writer.name("hevc")
    nullableHevcDTOAdapter.toJson(writer, value.hevc)
    writer.endObject()
  }
}
