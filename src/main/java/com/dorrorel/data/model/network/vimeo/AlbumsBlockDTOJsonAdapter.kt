/*
 * Converts AlbumsBlockDTO between JSON and Kotlin through Moshi, holding three delegate adapters
 * obtained from the Moshi instance when constructed. Reading walks the object name by name and
 * routes each recognised value to its delegate; writing emits options, total and uri in that
 * order. No call changes the adapter's fields.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class AlbumsBlockDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumsBlockDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("options", "total", "uri")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "options")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "total")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "uri")

  /**
   * Capacity 36 equals the label length: 21 for the prefix and opening parenthesis, 14 for the
   * type name, 1 for the closing one.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AlbumsBlockDTO").append(')')
      }

  override fun fromJson(reader: JsonReader): AlbumsBlockDTO {
    var options: List<String?>? = null
    var total: Int? = null
    var uri: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0, 1 or 2 selects the field by its place in the options table; a value whose name
      // isn't listed is consumed by skipValue so the reader stays in step.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> options = this.nullableListOfNullableStringAdapter.fromJson(reader)
        1 -> total = this.nullableIntAdapter.fromJson(reader)
        2 -> uri = this.nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return AlbumsBlockDTO(
        options = options,
        total = total,
        uri = uri
    )
  }

  override fun toJson(writer: JsonWriter, value: AlbumsBlockDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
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
