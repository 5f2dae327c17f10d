/*
 * Turns JSON objects with the keys options, total and uri into VideoSharedDTO and back. Three
 * adapters, one per value type, are looked up from Moshi once in the constructor and reused on
 * every call. fromJson loops over the object's keys and dispatches each matched name by its index
 * in the options table. toJson always names all three keys.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoSharedDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VideoSharedDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("options", "total", "uri")

  private val listAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      String::class.java), emptySet(), "options")

  /**
   * Int::class.javaObjectType requests java.lang.Integer, so a null total passes through instead
   * of being forced into a primitive.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "total")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "uri")

  override fun toString(): String {
    val result = StringBuilder(36)
    result.append("GeneratedJsonAdapter(").append("VideoSharedDTO").append(')')
    return result.toString()
  }

  override fun fromJson(reader: JsonReader): VideoSharedDTO {
    reader.beginObject()
    var options: List<String>? = null
    var total: Int? = null
    var uri: String? = null
    while (reader.hasNext()) {
      // Keys are matched by their position in options: "total" gives 1, so {"total": 5} sets total
      // to 5 and leaves options and uri null.
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> options = listAdapter.fromJson(reader)
        1 -> total = intAdapter.fromJson(reader)
        2 -> uri = stringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return VideoSharedDTO(
        options = options,
        total = total,
        uri = uri)
  }

  override fun toJson(writer: JsonWriter, `value`: VideoSharedDTO?) {
    if (`value` == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("options")
    listAdapter.toJson(writer, `value`.options)
    writer.name("total")
    intAdapter.toJson(writer, `value`.total)
    writer.name("uri")
    stringAdapter.toJson(writer, `value`.uri)
    writer.endObject()
  }
}
