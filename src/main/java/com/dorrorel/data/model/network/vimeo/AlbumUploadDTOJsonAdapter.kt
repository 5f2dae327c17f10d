/*
 * Converts AlbumUploadDTO to and from a JSON object with eight keys. Seven untyped properties
 * share one adapter for Any, and "status" uses a string adapter; both come from the Moshi instance
 * passed in. fromJson matches each key against the precomputed options, sends its value to the
 * right local and skips unknown keys. toJson writes the eight keys back in the order the options
 * list them.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumUploadDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumUploadDTO>() {
  /**
   * A key's position in this list is the selectName result, so index 6 for "status" is what sends
   * that key to the string adapter in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("approach", "complete_uri",
      "form", "link", "redirect_url", "size", "status", "upload_link")

  /**
   * Values read through this adapter come out as Moshi's standard untyped objects: maps, lists,
   * strings, booleans, doubles or null. For example, "size": 1024 yields 1024.0.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "approach")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  /**
   * Capacity 36 fits exactly: 21 + 14 + 1.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AlbumUploadDTO").append(')') }

  override fun fromJson(reader: JsonReader): AlbumUploadDTO {
    var approach: Any? = null
    var completeUri: Any? = null
    var form: Any? = null
    var link: Any? = null
    var redirectUrl: Any? = null
    var size: Any? = null
    var status: String? = null
    var uploadLink: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> approach = nullableAnyAdapter.fromJson(reader)
        1 -> completeUri = nullableAnyAdapter.fromJson(reader)
        2 -> form = nullableAnyAdapter.fromJson(reader)
        3 -> link = nullableAnyAdapter.fromJson(reader)
        4 -> redirectUrl = nullableAnyAdapter.fromJson(reader)
        5 -> size = nullableAnyAdapter.fromJson(reader)
        6 -> status = nullableStringAdapter.fromJson(reader)
        7 -> uploadLink = nullableAnyAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return AlbumUploadDTO(
        approach = approach,
        completeUri = completeUri,
        form = form,
        link = link,
        redirectUrl = redirectUrl,
        size = size,
        status = status,
        uploadLink = uploadLink
    )
  }

  override fun toJson(writer: JsonWriter, value: AlbumUploadDTO?) {
    // A null object is refused outright, even though each of its properties may itself be null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("approach")
    nullableAnyAdapter.toJson(writer, value.approach)
    writer.name("complete_uri")
    nullableAnyAdapter.toJson(writer, value.completeUri)
    writer.name("form")
    nullableAnyAdapter.toJson(writer, value.form)
    writer.name("link")
    nullableAnyAdapter.toJson(writer, value.link)
    writer.name("redirect_url")
    nullableAnyAdapter.toJson(writer, value.redirectUrl)
    writer.name("size")
    nullableAnyAdapter.toJson(writer, value.size)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("upload_link")
    nullableAnyAdapter.toJson(writer, value.uploadLink)
    writer.endObject()
  }
}
