/*
 * Converts JSON objects with "options", "total" and "uri" keys into VideoChannelsDTO and back
 * using Moshi. Delegate adapters are looked up once, at construction, from the supplied Moshi
 * instance. Decoding walks the object key by key and routes each known key to its delegate.
 * Encoding emits the keys in a fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoChannelsDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoChannelsDTO>() {
  /**
   * The selectName result in fromJson is the index into this list, so the when branches depend on
   * this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("options", "total",
      "uri")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "options")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uri")

  /**
   * The capacity of 38 is the exact length: 21 characters of prefix, 16 for the class name and one
   * parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("VideoChannelsDTO").append(')') }

  override fun fromJson(reader: JsonReader): VideoChannelsDTO {
    var options: List<String?>? = null
    var total: Int? = null
    var uri: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A result of -1 means the key is not in the table, and both its name and value must be
      // consumed before the loop reads the next key.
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
    // Any key that never appears stays null in the result, and no field is required.
    reader.endObject()
    return VideoChannelsDTO(
        options = options,
        total = total,
        uri = uri
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoChannelsDTO?) {
    // Writing a null would need the nullSafe wrapper named in the message, which a caller adds
    // outside this class.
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
