/*
 * Converts AlbumsPagingDTO to and from a JSON object with four keys. Two delegates serve all four
 * properties: one string adapter is shared by "first" and "last", and one adapter for arbitrary
 * values is shared by "next" and "previous". fromJson assigns each matched key into a local that
 * starts as null and skips unmatched keys. It builds the DTO only after endObject, and toJson
 * always writes the keys in the order first, last, next, previous.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class AlbumsPagingDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlbumsPagingDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("first", "last", "next", "previous")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "first")

  /**
   * Moshi's Any adapter yields whatever structure the JSON holds, such as a map, list, string,
   * boolean, or a Double for any number.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "next")

  /**
   * 37 = 21 + 15 + 1 characters.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AlbumsPagingDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): AlbumsPagingDTO {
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
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      return AlbumsPagingDTO(
          first = first,
          last = last,
          next = next,
          previous = previous)
  }

  override fun toJson(writer: JsonWriter, `value`: AlbumsPagingDTO?) {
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
