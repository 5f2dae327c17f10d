/*
 * Converts AlbumsFeedDTO to and from a JSON object with the keys "options" and "uri". Each value
 * goes through a nullable adapter taken from the Moshi instance at construction. fromJson walks
 * the object's names once, keeping the value for each known key and skipping the rest, while
 * toJson writes both keys in a fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class AlbumsFeedDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlbumsFeedDTO>() {
  /**
   * selectName returns the position of a name in this list, so "options" is 0 and "uri" is 1,
   * which must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("options", "uri")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "options")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uri")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AlbumsFeedDTO").append(')') }

  public override fun fromJson(reader: JsonReader): AlbumsFeedDTO {
    var options: List<String?>? = null
    var uri: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> options = nullableListOfNullableStringAdapter.fromJson(reader)
        1 -> uri = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value must both be skipped to leave the reader at the next name, so
          // {"uri":"x","extra":[1,2]} still yields uri "x".
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AlbumsFeedDTO(
        options = options,
        uri = uri
    )
  }

  public override fun toJson(writer: JsonWriter, value: AlbumsFeedDTO?) {
      if (value == null) {
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("options")
      nullableListOfNullableStringAdapter.toJson(writer, value.options)
      writer.name("uri")
      nullableStringAdapter.toJson(writer, value.uri)
      writer.endObject()
  }
}
