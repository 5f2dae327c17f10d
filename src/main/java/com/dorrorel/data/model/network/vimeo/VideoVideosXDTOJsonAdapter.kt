/*
 * Converts between a JSON object and VideoVideosXDTO using Moshi, handling the keys "options",
 * "total" and "uri". fromJson gathers values into null-initialised locals while scanning the
 * object and builds the DTO at the end, skipping unrecognised keys. toJson writes the three keys
 * in a fixed order and throws on a null DTO.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoVideosXDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoVideosXDTO>() {
  /**
   * Positions 0, 1 and 2 are the branch numbers in fromJson, so this order and the when branches
   * must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("options", "total", "uri")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "options")

  /**
   * The boxed Integer class, rather than primitive int, is requested so that a JSON null can be
   * read as a null total.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uri")

  /**
   * The capacity 37 equals the output length: 21 plus 15 for "VideoVideosXDTO" plus 1.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("VideoVideosXDTO").append(')') }

  override fun fromJson(reader: JsonReader): VideoVideosXDTO {
    var options: List<String?>? = null
    var total: Int? = null
    var uri: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The "this." qualifier is needed because the local list named options shadows the key
      // table.
      when (reader.selectName(this.options)) {
        0 -> options = nullableListOfNullableStringAdapter.fromJson(reader)
        // total is read as an Int, so a JSON number like 3 is accepted while a fractional or
        // out-of-range number makes the Int adapter throw.
        1 -> total = nullableIntAdapter.fromJson(reader)
        2 -> uri = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoVideosXDTO(
        options = options,
        total = total,
        uri = uri
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoVideosXDTO?) {
    // Rejects a null DTO; wrap the adapter with nullSafe() to write JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("options")
    nullableListOfNullableStringAdapter.toJson(writer, value.options)
    writer.name("total")
    nullableIntAdapter.toJson(writer, value.total)
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value.uri)
    writer.endObject()
  }
}
