/*
 * Maps AlbumLogosDTO to and from JSON, handing the nested custom object to the AlbumCustomDTO
 * adapter that Moshi supplies and the vimeo flag to a Boolean adapter. Reading collects both
 * values into locals before building the object, so the order of fields in the input does not
 * matter.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlbumLogosDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlbumLogosDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("custom", "vimeo")

  /**
   * This adapter is fetched at construction, so the Moshi instance must already be able to build
   * an adapter for AlbumCustomDTO.
   */
  private val nullableAlbumCustomDTOAdapter: JsonAdapter<AlbumCustomDTO?> =
      moshi.adapter(AlbumCustomDTO::class.java, emptySet(), "custom")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "vimeo")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AlbumLogosDTO").append(')') }

  override fun fromJson(reader: JsonReader): AlbumLogosDTO {
    var custom: AlbumCustomDTO? = null
    var vimeo: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> custom = nullableAlbumCustomDTOAdapter.fromJson(reader)
        1 -> vimeo = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AlbumLogosDTO(
        custom = custom,
        vimeo = vimeo
    )
  }

  /**
   * Null fields are passed to the writer as JSON null, and whether the name is kept then depends
   * on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: AlbumLogosDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("custom")
    nullableAlbumCustomDTOAdapter.toJson(writer, value.custom)
    writer.name("vimeo")
    nullableBooleanAdapter.toJson(writer, value.vimeo)
    writer.endObject()
  }
}
