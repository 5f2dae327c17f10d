/*
 * Converts AlbumCustomDTO to and from a JSON object with Moshi, using adapters looked up once when
 * the class is built. Reading walks the object's keys, matches each one against the fixed key list
 * and hands its value to the matching adapter. Writing emits the three keys in a fixed order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier", "LocalVariableName", "MemberVisibilityCanBePrivate", "RedundantSetter", "RedundantGetter")
public class AlbumCustomDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumCustomDTO>() {
  /**
   * The index order here (active 0, link 1, sticky 2) must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("active", "link", "sticky")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "active")

  /**
   * link is kept untyped, so any JSON value shape is accepted for it.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "link")

  /**
   * A capacity of 36 is the exact text length: 21 characters for the prefix, 14 for the name and 1
   * for the bracket.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AlbumCustomDTO").append(')') }

  public override fun fromJson(reader: JsonReader): AlbumCustomDTO {
    var active: Boolean? = null
    var link: Any? = null
    var sticky: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and a key that never appears leaves its field
      // null.
      when (reader.selectName(options)) {
        0 -> active = nullableBooleanAdapter.fromJson(reader)
        1 -> link = nullableAnyAdapter.fromJson(reader)
        2 -> sticky = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AlbumCustomDTO(
        active = active,
        link = link,
        sticky = sticky
    )
  }

  public override fun toJson(writer: JsonWriter, value: AlbumCustomDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active")
    nullableBooleanAdapter.toJson(writer, value.active)
    writer.name("link")
    nullableAnyAdapter.toJson(writer, value.link)
    writer.name("sticky")
    nullableBooleanAdapter.toJson(writer, value.sticky)
    writer.endObject()
  }
}
