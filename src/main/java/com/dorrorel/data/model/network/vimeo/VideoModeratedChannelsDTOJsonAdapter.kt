/*
 * Converts VideoModeratedChannelsDTO to and from JSON by reading object keys one by one and
 * sending each value to a matching Moshi adapter: a list-of-strings adapter, a boxed-integer
 * adapter and a string adapter. The adapters are created once per instance from the given Moshi.
 * fromJson gathers values into locals before it constructs the DTO, and toJson writes options,
 * total and uri in that order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("unused", "DEPRECATION")
class VideoModeratedChannelsDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<VideoModeratedChannelsDTO>() {
  /**
   * These positions map to the when branches in fromJson: options is 0, total is 1 and uri is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("options", "total", "uri")

  /**
   * The type List<String> is built with Types.newParameterizedType so that Moshi can look up an
   * adapter for a generic list.
   */
  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "options")

  /**
   * javaObjectType requests the adapter for the boxed Integer, which lets total hold null instead
   * of a primitive int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uri")

  /**
   * The capacity of 47 is 21 characters for the prefix, 25 for "VideoModeratedChannelsDTO" and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("VideoModeratedChannelsDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): VideoModeratedChannelsDTO {
    // Each variable stays null when its key is absent; a repeated key keeps the last value read.
    var options: List<String?>? = null
    var total: Int? = null
    var uri: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // this.options is required here, because the local variable options declared above shadows
      // the JsonReader.Options field.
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
    return VideoModeratedChannelsDTO(
        options = options,
        total = total,
        uri = uri
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoModeratedChannelsDTO?) {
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
