/*
 * Maps AlbumsPrivacyXDTO to and from a JSON object with the keys add, comments, download, embed
 * and view. Two nested adapters cover all five fields: one Boolean adapter for add and download,
 * and one String adapter for the other three. fromJson collects the values into locals and builds
 * the DTO once at the end, so a missing key yields null and a repeated key yields its last value.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumsPrivacyXDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumsPrivacyXDTO>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("add", "comments", "download", "embed", "view")

  /**
   * The boxed Boolean type lets JSON null decode to null instead of failing, as a primitive
   * adapter would.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "add")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "comments")

  /**
   * 39 = 21 prefix characters + 17 for the type name + 1 closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AlbumsPrivacyXDTO").append(')') }

  override fun fromJson(reader: JsonReader): AlbumsPrivacyXDTO {
    reader.beginObject()
    var add: Boolean? = null
    var comments: String? = null
    var download: Boolean? = null
    var embed: String? = null
    var view: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> add = nullableBooleanAdapter.fromJson(reader)
        1 -> comments = nullableStringAdapter.fromJson(reader)
        2 -> download = nullableBooleanAdapter.fromJson(reader)
        3 -> embed = nullableStringAdapter.fromJson(reader)
        4 -> view = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AlbumsPrivacyXDTO(
        add = add,
        comments = comments,
        download = download,
        embed = embed,
        view = view
    )
  }

  override fun toJson(writer: JsonWriter, value: AlbumsPrivacyXDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its field is null; whether nulls appear in the output depends
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("add")
    nullableBooleanAdapter.toJson(writer, value.add)
    writer.name("comments")
    nullableStringAdapter.toJson(writer, value.comments)
    writer.name("download")
    nullableBooleanAdapter.toJson(writer, value.download)
    writer.name("embed")
    nullableStringAdapter.toJson(writer, value.embed)
    writer.name("view")
    nullableStringAdapter.toJson(writer, value.view)
    writer.endObject()
  }
}
