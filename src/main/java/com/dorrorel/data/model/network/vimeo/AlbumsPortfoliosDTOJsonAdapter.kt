/*
 * Reads and writes AlbumsPortfoliosDTO as a JSON object with the keys options, total and uri.
 * fromJson sends each known key to a nested adapter, which is taken from the Moshi instance at
 * construction, and skips every other key. toJson writes all three keys in a fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AlbumsPortfoliosDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumsPortfoliosDTO>() {
  /**
   * The position of each name is the index selectName returns, so reordering this list means
   * renumbering the branches in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("options", "total", "uri")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "options")

  /**
   * javaObjectType selects the boxed Integer adapter, which accepts JSON null where a primitive
   * int adapter would not.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uri")

  /**
   * The capacity 41 is the exact length of the label: 21 characters of prefix, 19 of type name and
   * one closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AlbumsPortfoliosDTO").append(')') }

  override fun fromJson(reader: JsonReader): AlbumsPortfoliosDTO {
    reader.beginObject()
    var options: List<String?>? = null
    var total: Int? = null
    var uri: String? = null
    while (reader.hasNext()) {
      // The property is qualified because the local options list declared above shadows it.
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
    return AlbumsPortfoliosDTO(
        options = options,
        total = total,
        uri = uri
    )
  }

  override fun toJson(writer: JsonWriter, value: AlbumsPortfoliosDTO?) {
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
