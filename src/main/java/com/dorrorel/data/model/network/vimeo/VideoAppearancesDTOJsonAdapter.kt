/*
 * Converts between a JSON object and VideoAppearancesDTO with delegates for a nullable list of
 * nullable strings, a nullable boxed Int and a nullable string. fromJson reads the three known
 * names in any order, skips the others and leaves missing ones null, so an empty object {} yields
 * all-null fields. toJson fails fast on a null value and otherwise writes options, total and uri
 * in that order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoAppearancesDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoAppearancesDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("options", "total", "uri")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter<List<String?>?>(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "options")

  /**
   * javaObjectType gives java.lang.Integer, so the delegate can return and accept null instead of
   * a primitive int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "total")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "uri")

  /**
   * 41 is the exact output length: 21 + 19 + 1.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("VideoAppearancesDTO").append(')') }

  override fun fromJson(reader: JsonReader): VideoAppearancesDTO {
    var options: List<String?>? = null
    var total: Int? = null
    var uri: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          options = nullableListOfNullableStringAdapter.fromJson(reader)
        }
        1 -> {
          total = nullableIntAdapter.fromJson(reader)
        }
        2 -> {
          uri = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoAppearancesDTO(
        options = options,
        total = total,
        uri = uri
    )
  }

  override fun toJson(writer: JsonWriter, `value`: VideoAppearancesDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("options")
    nullableListOfNullableStringAdapter.toJson(writer, value.options)
    writer.name("total")
    // Whether a null field is written as null or left out depends on the writer's serializeNulls
    // setting.
    nullableIntAdapter.toJson(writer, value.total)
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value.uri)
    writer.endObject()
  }
}
