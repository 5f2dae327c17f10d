/*
 * Converts between a JSON object and VideoWatchedVideosDTO with Moshi, using one delegate adapter
 * per property type fetched from the Moshi instance at construction. fromJson matches each key
 * against a prebuilt name table, and toJson writes the three keys in a fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoWatchedVideosDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoWatchedVideosDTO>() {
  /**
   * The index order here sets the branch numbers in fromJson: "options" is 0, "total" is 1 and
   * "uri" is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("options",
      "total", "uri")

  /**
   * The last argument names the property in the lookup's error messages.
   */
  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "options")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uri")

  /**
   * Capacity 43 is the finished string's length: 21 characters of prefix, 21 of class name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("VideoWatchedVideosDTO").append(')') }

  override fun fromJson(reader: JsonReader): VideoWatchedVideosDTO {
    var options: List<String?>? = null
    var total: Int? = null
    var uri: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The local options variable shadows this field, so the table is reached through this; a
      // repeated key keeps its last value.
      when (reader.selectName(this.options)) {
        0 -> options = nullableListOfNullableStringAdapter.fromJson(reader)
        1 -> total = nullableIntAdapter.fromJson(reader)
        2 -> uri = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // A -1 means the key is not in the table, so both the name and its value are consumed
          // before the next hasNext.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys absent from the JSON leave their property null.
    return VideoWatchedVideosDTO(
        options = options,
        total = total,
        uri = uri
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoWatchedVideosDTO?) {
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
