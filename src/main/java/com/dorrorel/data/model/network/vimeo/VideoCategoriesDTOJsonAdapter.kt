/*
 * Reads and writes JSON objects with the keys "options", "total" and "uri" as VideoCategoriesDTO
 * through Moshi. The constructor fetches one delegate adapter per field type from the given Moshi
 * instance. fromJson matches each key by its index in the options table and hands the value to the
 * matching delegate, while toJson writes the three keys in a fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoCategoriesDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoCategoriesDTO>() {
  /**
   * The position of each name here is its case number in fromJson, so reordering these names means
   * reordering those cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("options", "total",
      "uri")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "options")

  /**
   * javaObjectType selects the boxed Integer type, which fits the nullable Int? field.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uri")

  /**
   * A capacity of 40 fits the text exactly: 21 prefix characters, 18 for the class name and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("VideoCategoriesDTO").append(')') }

  override fun fromJson(reader: JsonReader): VideoCategoriesDTO {
    // A key that is missing from the JSON leaves its value null, and a repeated key overwrites the
    // earlier value.
    var options: List<String?>? = null
    var total: Int? = null
    var uri: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> options = nullableListOfNullableStringAdapter.fromJson(reader)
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
    return VideoCategoriesDTO(
        options = options,
        total = total,
        uri = uri
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoCategoriesDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null, and the writer's serializeNulls setting
    // decides whether that pair is kept.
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
