/*
 * Converts StreamDTO to and from a JSON object with the keys fps, id, profile and quality. Each
 * value goes through a nullable Int or String adapter taken from the Moshi instance. Reading fills
 * four locals as keys arrive in any order and builds the object after the object closes, while
 * writing emits all four keys in a fixed order.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StreamDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StreamDTO>() {
  /**
   * selectName returns the position in this list, 0 to 3, so the when branches in fromJson must
   * follow this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fps", "id", "profile",
      "quality")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "fps")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("StreamDTO").append(')') }

  override fun fromJson(reader: JsonReader): StreamDTO {
    var fps: Int? = null
    var id: String? = null
    var profile: Int? = null
    var quality: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is absent, or present with null, leaves its field null, and a repeated key
        // keeps the last value read.
        0 -> fps = nullableIntAdapter.fromJson(reader)
        1 -> id = nullableStringAdapter.fromJson(reader)
        2 -> profile = nullableIntAdapter.fromJson(reader)
        3 -> quality = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StreamDTO(
        fps = fps,
        id = id,
        profile = profile,
        quality = quality
    )
  }

  override fun toJson(writer: JsonWriter, value: StreamDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fps")
    nullableIntAdapter.toJson(writer, value.fps)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("profile")
    nullableIntAdapter.toJson(writer, value.profile)
    writer.name("quality")
    nullableStringAdapter.toJson(writer, value.quality)
    writer.endObject()
  }
}
