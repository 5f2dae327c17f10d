/*
 * Converts between a JSON object and VideoAlbumsXDTO using three delegate adapters taken from
 * Moshi at construction. fromJson starts every field at null and fills each from its matching
 * name, in any order. It skips unknown names and builds the object after leaving it, so absent
 * keys stay null and nothing is required. toJson writes all three names in a fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoAlbumsXDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoAlbumsXDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("options", "total", "uri")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter<List<String?>?>(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "options")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "total")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "uri")

  /**
   * 37 is the exact length of the built text: 21 + 15 + 1.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("VideoAlbumsXDTO").append(')') }

  override fun fromJson(reader: JsonReader): VideoAlbumsXDTO {
    var options: List<String?>? = null
    var total: Int? = null
    var uri: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The this. prefix is needed because the local options variable shadows the field;
      // selectName gives 0, 1 or 2 for known names and -1 otherwise.
      when (reader.selectName(this.options)) {
        0 -> {
          // A repeated key overwrites the earlier value, so the last occurrence wins.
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
    return VideoAlbumsXDTO(
        options = options,
        total = total,
        uri = uri
    )
  }

  override fun toJson(writer: JsonWriter, `value`: VideoAlbumsXDTO?) {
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
