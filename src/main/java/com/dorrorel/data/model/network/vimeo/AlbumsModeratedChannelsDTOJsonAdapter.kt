/*
 * Maps JSON objects to AlbumsModeratedChannelsDTO and back, handling the "options", "total" and
 * "uri" keys. It looks up three delegate adapters from Moshi when it is built and reuses them on
 * every call: a list of strings, a boxed integer and a string. fromJson collects values in one
 * pass over the object and builds the data class only at the end, while toJson writes the three
 * keys in a fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("unused")
class AlbumsModeratedChannelsDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlbumsModeratedChannelsDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("options", "total", "uri")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "options")

  /**
   * Int::class.javaObjectType asks for java.lang.Integer rather than primitive int, so this
   * adapter can carry null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uri")

  /**
   * 48 = 21 prefix characters + 26 for the class name + 1.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("AlbumsModeratedChannelsDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): AlbumsModeratedChannelsDTO {
      var options: List<String?>? = null
      var total: Int? = null
      var uri: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
          // this.options is required because the local list named options shadows the reader's
          // name table.
          when (reader.selectName(this.options)) {
              0 -> options = nullableListOfNullableStringAdapter.fromJson(reader)
              1 -> total = nullableIntAdapter.fromJson(reader)
              2 -> uri = nullableStringAdapter.fromJson(reader)
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      return AlbumsModeratedChannelsDTO(
          options = options,
          total = total,
          uri = uri)
  }

  override fun toJson(writer: JsonWriter, `value`: AlbumsModeratedChannelsDTO?) {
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
