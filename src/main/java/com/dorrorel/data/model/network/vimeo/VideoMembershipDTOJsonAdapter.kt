/*
 * Reads and writes a VideoMembershipDTO as a JSON object with keys options and uri, passing each
 * value to a Moshi adapter resolved once in the constructor. Reading tolerates any key order,
 * missing keys and extra keys; writing emits options then uri.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoMembershipDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VideoMembershipDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("options", "uri")

  /**
   * Types.newParameterizedType builds the generic type List<String> at runtime, which a plain
   * class literal cannot express because of erasure.
   */
  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "options")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uri")

  /**
   * 40 matches the output length: 21 prefix characters, 18 for the type name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("VideoMembershipDTO").append(')') }

  override fun fromJson(reader: JsonReader): VideoMembershipDTO {
    var options: List<String?>? = null
    var uri: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> options = this.nullableListOfNullableStringAdapter.fromJson(reader)
        1 -> uri = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject needs every key in the object to have been consumed, which the skip branch ensures
    // for unknown ones.
    reader.endObject()
    return VideoMembershipDTO(
        options = options,
        uri = uri
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoMembershipDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("options")
    this.nullableListOfNullableStringAdapter.toJson(writer, value.options)
    writer.name("uri")
    this.nullableStringAdapter.toJson(writer, value.uri)
    writer.endObject()
  }
}
