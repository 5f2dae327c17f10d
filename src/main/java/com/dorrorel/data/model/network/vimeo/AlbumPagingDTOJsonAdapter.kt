/*
 * Reads and writes AlbumPagingDTO as a JSON object of four keys. The two string properties share
 * one string adapter, while next and previous go through an adapter for Any, so each keeps
 * whatever JSON value arrived. Missing keys stay null and unknown keys are skipped.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumPagingDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlbumPagingDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("first", "last", "next",
      "previous")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "first")

  /**
   * Moshi's Any adapter yields maps, lists, strings, numbers as Double, booleans or null, so
   * callers must check the runtime type of next and previous.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "next")

  /**
   * The capacity 36 matches the result exactly: a 21-character prefix, 14 characters for the type
   * name and one closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AlbumPagingDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): AlbumPagingDTO {
    var first: String? = null
    var last: String? = null
    var next: Any? = null
    var previous: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        
        0 -> first = nullableStringAdapter.fromJson(reader)
        
        1 -> last = nullableStringAdapter.fromJson(reader)
        
        2 -> next = nullableAnyAdapter.fromJson(reader)
        
        3 -> previous = nullableAnyAdapter.fromJson(reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AlbumPagingDTO(
        first = first,
        last = last,
        next = next,
        previous = previous
    )
  }

  override fun toJson(writer: JsonWriter, value: AlbumPagingDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("first")
    nullableStringAdapter.toJson(writer, value.first)
    writer.name("last")
    nullableStringAdapter.toJson(writer, value.last)
    writer.name("next")
    nullableAnyAdapter.toJson(writer, value.next)
    writer.name("previous")
    nullableAnyAdapter.toJson(writer, value.previous)
    writer.endObject()
  }
}
