/*
 * Converts ApiAlbumDTO to and from a JSON object through Moshi, using Long, Int and String
 * adapters taken from the Moshi instance at construction. fromJson collects the fields into
 * nullable locals while it scans names, and it builds the DTO only after endObject, so key order
 * in the input does not matter. A key that is present with a JSON null fails at once with
 * unexpectedNull. A key that never appears fails afterwards with missingProperty. Writing emits
 * all three keys in a fixed order.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiAlbumDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiAlbumDTO>() {
  override fun toString(): String {
    val result = StringBuilder(33)
    result.append("GeneratedJsonAdapter(").append("ApiAlbumDTO").append(')')
    return result.toString()
  }

  private val options: JsonReader.Options = JsonReader.Options.of(
      "id", "album_id", "title")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "albumId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  override fun fromJson(reader: JsonReader): ApiAlbumDTO {
    var id: Long? = null
    var albumId: Int? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, {"id":null} throws here, and the error names both the Kotlin property and
        // the JSON key.
        0 ->
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 ->
          albumId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("albumId", "album_id", reader)
        2 ->
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local that is still null here means its key never appeared; for example,
    // {"id":1,"album_id":2} fails on title.
    return ApiAlbumDTO(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        albumId = albumId ?: throw Util.missingProperty("albumId", "album_id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiAlbumDTO?) {
      if (value == null) {
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      longAdapter.toJson(writer, value.id)
      writer.name("album_id")
      intAdapter.toJson(writer, value.albumId)
      writer.name("title")
      stringAdapter.toJson(writer, value.title)
      writer.endObject()
  }
}
