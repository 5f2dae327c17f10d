/*
 * Reads and writes VideoPicturesXXDTO as a JSON object through Moshi. fromJson walks the object's
 * keys, uses the options index to choose the Boolean, String or list adapter for each value, and
 * builds the DTO from the collected locals once endObject succeeds; unknown keys are dropped.
 * toJson always emits the five keys in the same order as options.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoPicturesXXDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoPicturesXXDTO>() {
  /**
   * selectName gives each key's index in this list, from active at 0 to uri at 4, and these
   * indices must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("active", "resource_key", "sizes",
      "type", "uri")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "active")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resourceKey")

  /**
   * Types.newParameterizedType builds the List<VideoSizeDTO> type, which a class literal cannot
   * express on its own, so Moshi can return a list adapter that reads each element as
   * VideoSizeDTO.
   */
  private val nullableListOfNullableVideoSizeDTOAdapter: JsonAdapter<List<VideoSizeDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VideoSizeDTO::class.java),
      emptySet(), "sizes")

  /**
   * The capacity of 40 fits the result exactly: 21 characters of prefix plus 18 of class name plus
   * 1 parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("VideoPicturesXXDTO").append(')') }

  override fun fromJson(reader: JsonReader): VideoPicturesXXDTO {
    var active: Boolean? = null
    var resourceKey: String? = null
    var sizes: List<VideoSizeDTO>? = null
    var type: String? = null
    var uri: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> active = nullableBooleanAdapter.fromJson(reader)
        1 -> resourceKey = nullableStringAdapter.fromJson(reader)
        2 -> sizes = nullableListOfNullableVideoSizeDTOAdapter.fromJson(reader)
        3 -> type = nullableStringAdapter.fromJson(reader)
        4 -> uri = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // The name has to be skipped first, because a failed selectName leaves it unread.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoPicturesXXDTO(
        active = active,
        resourceKey = resourceKey,
        sizes = sizes,
        type = type,
        uri = uri
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoPicturesXXDTO?) {
    // Only a null DTO is refused; to allow it, callers wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active")
    nullableBooleanAdapter.toJson(writer, value.active)
    writer.name("resource_key")
    nullableStringAdapter.toJson(writer, value.resourceKey)
    writer.name("sizes")
    nullableListOfNullableVideoSizeDTOAdapter.toJson(writer, value.sizes)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value.uri)
    writer.endObject()
  }
}
