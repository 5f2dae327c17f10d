/*
 * Maps a VideoGroupsDTO to and from a JSON object with the keys options, total and uri. One nested
 * adapter for each field type is taken from Moshi at construction and reused on every call.
 * fromJson walks the object name by name, dispatches on the index from selectName and skips
 * anything unrecognised. toJson writes all three fields in declaration order between beginObject
 * and endObject.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoGroupsDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VideoGroupsDTO>() {
  /**
   * selectName returns 0 for options, 1 for total and 2 for uri, matching the when branches below;
   * reordering this list would send values into the wrong fields.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("options", "total", "uri")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "options")

  /**
   * The boxed Integer type is used so that a JSON null, or a missing key, can leave total as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uri")

  /**
   * The capacity 36 equals the 21-character prefix, plus 14 for VideoGroupsDTO, plus 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("VideoGroupsDTO").append(')') }

  override fun fromJson(reader: JsonReader): VideoGroupsDTO {
    var options0: List<String?>? = null
    var total: Int? = null
    var uri: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> options0 = this.nullableListOfNullableStringAdapter.fromJson(reader)
        1 -> total = this.nullableIntAdapter.fromJson(reader)
        2 -> uri = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoGroupsDTO(
        options = options0,
        total = total,
        uri = uri
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoGroupsDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each name is written even when its value is null, and the nested adapter then decides what
    // follows it.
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
