/*
 * Converts between a JSON object and VideoWatchlaterDTO with Moshi, using one delegate adapter per
 * property type fetched at construction. fromJson reads each key's value with the adapter its
 * table index selects and skips unknown keys. toJson writes all four keys in table order. Keys
 * missing from the input yield null properties.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoWatchlaterDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoWatchlaterDTO>() {
  /**
   * The positions set the when branches: "added" is 0, "added_time" is 1, "options" is 2 and "uri"
   * is 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("added",
      "added_time", "options", "uri")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "added")

  /**
   * Moshi's Any adapter accepts any JSON shape, yielding maps, lists, strings, doubles, booleans
   * or null, so added_time is not type-checked.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "addedTime")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "options")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uri")

  /**
   * Capacity 40 is the result's length: 21 prefix characters, 18 for the class name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("VideoWatchlaterDTO").append(')') }

  override fun fromJson(reader: JsonReader): VideoWatchlaterDTO {
    var added: Boolean? = null
    var addedTime: Any? = null
    var options: List<String?>? = null
    var uri: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The this qualifier is needed because the local options variable shadows the name table; a
      // duplicate key overwrites the earlier value.
      when (reader.selectName(this.options)) {
        0 -> added = nullableBooleanAdapter.fromJson(reader)
        1 -> addedTime = nullableAnyAdapter.fromJson(reader)
        2 -> options = nullableListOfNullableStringAdapter.fromJson(reader)
        3 -> uri = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // A -1 marks an unrecognised key; the name and value must both be consumed, or the
          // reader would stay on this entry.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoWatchlaterDTO(
        added = added,
        addedTime = addedTime,
        options = options,
        uri = uri
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoWatchlaterDTO?) {
    // Only a non-null value can be written; callers holding a possibly null value need the
    // nullSafe wrapper the message names.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("added")
    nullableBooleanAdapter.toJson(writer, value.added)
    writer.name("added_time")
    nullableAnyAdapter.toJson(writer, value.addedTime)
    writer.name("options")
    nullableListOfNullableStringAdapter.toJson(writer, value.options)
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value.uri)
    writer.endObject()
  }
}
