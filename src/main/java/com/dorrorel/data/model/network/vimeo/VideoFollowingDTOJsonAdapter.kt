/*
 * Reads and writes VideoFollowingDTO as a flat JSON object with the keys options, total and uri.
 * Nested adapters are resolved from Moshi once, when the adapter is built. fromJson collects each
 * recognised value into a local, skips any other key and calls the constructor only after
 * endObject succeeds. toJson always writes the three names in the same order, leaving null
 * handling to each nested adapter.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoFollowingDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VideoFollowingDTO>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("options", "total", "uri")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "options")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uri")

  /**
   * The capacity 39 is the exact length of the result: 21 characters of prefix, plus 17 for
   * VideoFollowingDTO, plus 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("VideoFollowingDTO").append(')') }

  override fun fromJson(reader: JsonReader): VideoFollowingDTO {
    // This local is named options0 so it does not clash with the selector field options, which
    // holds the name table and not JSON data.
    var options0: List<String?>? = null
    var total: Int? = null
    var uri: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A JSON null for options is stored as null, so the DTO cannot tell it apart from a
        // missing key.
        0 -> options0 = this.nullableListOfNullableStringAdapter.fromJson(reader)
        1 -> total = this.nullableIntAdapter.fromJson(reader)
        2 -> uri = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoFollowingDTO(
        options = options0,
        total = total,
        uri = uri
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoFollowingDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("options")
    this.nullableListOfNullableStringAdapter.toJson(writer, value.options)
    writer.name("total")
    this.nullableIntAdapter.toJson(writer, value.total)
    writer.name("uri")
    this.nullableStringAdapter.toJson(writer, value.uri)
    writer.endObject()
  }
}
