/*
 * Converts FilesDTO to and from a JSON object with the keys "dash", "hls" and "progressive". Each
 * value is delegated to an adapter fetched from Moshi when the adapter is built. fromJson collects
 * the values into local variables while it walks the object, skips unknown keys, and only
 * constructs FilesDTO once endObject succeeds. Keys missing from the input stay null.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FilesDTOJsonAdapter(moshi: Moshi) : JsonAdapter<FilesDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dash", "hls", "progressive")

  private val nullableDashDTOAdapter: JsonAdapter<DashDTO?> = moshi.adapter(DashDTO::class.java,
      emptySet(), "dash")

  private val nullableHlsDTOAdapter: JsonAdapter<HlsDTO?> = moshi.adapter(HlsDTO::class.java,
      emptySet(), "hls")

  /**
   * The list type is built with Types.newParameterizedType so that Moshi resolves a
   * List<ProgressiveDTO> adapter instead of a raw List.
   */
  private val nullableListOfNullableProgressiveDTOAdapter: JsonAdapter<List<ProgressiveDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProgressiveDTO::class.java),
      emptySet(), "progressive")

  /**
   * The length 30 is 21 for "GeneratedJsonAdapter(", 8 for "FilesDTO" and 1 for ")".
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("FilesDTO").append(')') }

  override fun fromJson(reader: JsonReader): FilesDTO {
    var dash: DashDTO? = null
    var hls: HlsDTO? = null
    var progressive: List<ProgressiveDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The branch numbers must match the positions in options: dash is 0, hls is 1 and
      // progressive is 2.
      when (reader.selectName(options)) {
        0 -> dash = nullableDashDTOAdapter.fromJson(reader)
        1 -> hls = nullableHlsDTOAdapter.fromJson(reader)
        2 -> progressive = nullableListOfNullableProgressiveDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    // FilesDTO is only created after endObject, so a truncated object throws before any result is
    // returned.
    reader.endObject()
    return FilesDTO(
        dash = dash,
        hls = hls,
        progressive = progressive
    )
  }

  override fun toJson(writer: JsonWriter, value: FilesDTO?) {
    // A null top-level value throws here rather than being written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dash")
    nullableDashDTOAdapter.toJson(writer, value.dash)
    writer.name("hls")
    nullableHlsDTOAdapter.toJson(writer, value.hls)
    writer.name("progressive")
    nullableListOfNullableProgressiveDTOAdapter.toJson(writer, value.progressive)
    writer.endObject()
  }
}
