/*
 * Maps AlbumsFollowersDTO to and from a JSON object with the keys "options", "total" and "uri".
 * The three delegate adapters are created once from the constructor's Moshi and reused on every
 * call. fromJson fills one local per key and builds the DTO after endObject, and toJson emits the
 * keys in the same order as the options list.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class AlbumsFollowersDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlbumsFollowersDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("options", "total", "uri")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "options")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "total")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uri")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AlbumsFollowersDTO").append(')') }

  /**
   * A key that appears twice overwrites the earlier value, so {"total":1,"total":2} yields total
   * 2.
   */
  public override fun fromJson(reader: JsonReader): AlbumsFollowersDTO {
    var options: List<String?>? = null
    var total: Int? = null
    var uri: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> options = nullableListOfNullableStringAdapter.fromJson(reader)
        1 -> total = nullableIntAdapter.fromJson(reader)
        2 -> uri = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value keeps the reader aligned, so fields the DTO does not
          // model are ignored instead of raising an error.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AlbumsFollowersDTO(
        options = options,
        total = total,
        uri = uri
    )
  }

  public override fun toJson(writer: JsonWriter, value: AlbumsFollowersDTO?) {
      // The override accepts a nullable value, but a null DTO is rejected here rather than written
      // as JSON null.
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
