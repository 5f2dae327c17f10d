/*
 * Reads and writes VideoPicturesXXXDTO as a JSON object through Moshi, with sizes typed as a list
 * of VideoSizeXDTO. fromJson loops over the keys, maps each one by its options index to a Boolean,
 * String or list adapter, skips unknown keys, and constructs the DTO only after the object is
 * closed. toJson writes the five keys in options order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoPicturesXXXDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoPicturesXXXDTO>() {
  /**
   * The index of each key here is the when branch that handles it in fromJson, so active is 0 and
   * uri is 4; the two lists must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("active", "resource_key", "sizes",
      "type", "uri")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "active")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resourceKey")

  /**
   * A parameterized List<VideoSizeXDTO> type is built here because a plain List class would not
   * carry the element type Moshi needs to choose the element adapter.
   */
  private val nullableListOfNullableVideoSizeXDTOAdapter: JsonAdapter<List<VideoSizeXDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VideoSizeXDTO::class.java),
      emptySet(), "sizes")

  /**
   * 41 is the exact length of the result: a 21-character prefix, 19 characters of class name and
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("VideoPicturesXXXDTO").append(')') }

  override fun fromJson(reader: JsonReader): VideoPicturesXXXDTO {
    var active: Boolean? = null
    var resourceKey: String? = null
    var sizes: List<VideoSizeXDTO>? = null
    var type: String? = null
    var uri: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> active = nullableBooleanAdapter.fromJson(reader)
        1 -> resourceKey = nullableStringAdapter.fromJson(reader)
        2 -> sizes = nullableListOfNullableVideoSizeXDTOAdapter.fromJson(reader)
        3 -> type = nullableStringAdapter.fromJson(reader)
        4 -> uri = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // A miss leaves the name unread, so it is skipped before its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoPicturesXXXDTO(
        active = active,
        resourceKey = resourceKey,
        sizes = sizes,
        type = type,
        uri = uri
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoPicturesXXXDTO?) {
    // Null input is refused with this exception; callers that need null wrap the adapter in
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active")
    nullableBooleanAdapter.toJson(writer, value.active)
    writer.name("resource_key")
    nullableStringAdapter.toJson(writer, value.resourceKey)
    writer.name("sizes")
    nullableListOfNullableVideoSizeXDTOAdapter.toJson(writer, value.sizes)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value.uri)
    writer.endObject()
  }
}
