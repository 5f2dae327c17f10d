/*
 * Converts ProgressiveDTO to and from JSON with Moshi. Reading walks the object key by key,
 * matches each name against a fixed option table, and hands the value to one of two shared
 * nullable delegates, for strings and for boxed integers, skipping unknown keys. Writing emits all
 * ten keys in a fixed order through the same delegates.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProgressiveDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProgressiveDTO>() {
  /**
   * selectName returns indexes 0 to 9 in this order, so the when branches in fromJson must be
   * renumbered if a name is added or moved.
   */
  private val options: Options = Options.of("cdn", "fps", "height", "id", "mime",
      "origin", "profile", "quality", "url", "width")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "cdn")

  /**
   * javaObjectType asks for the boxed Integer type, so a JSON null can be read as Kotlin null
   * rather than needing a primitive int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "fps")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ProgressiveDTO").append(')')
    }

  override fun fromJson(reader: JsonReader): ProgressiveDTO {
    var cdn: String? = null
    var fps: Int? = null
    var height: Int? = null
    var id: String? = null
    var mime: String? = null
    var origin: String? = null
    var profile: Int? = null
    var quality: String? = null
    var url: String? = null
    var width: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice keeps its last value, because each branch simply overwrites its
      // local.
      when (reader.selectName(options)) {
        0 -> cdn = nullableStringAdapter.fromJson(reader)
        1 -> fps = nullableIntAdapter.fromJson(reader)
        2 -> height = nullableIntAdapter.fromJson(reader)
        3 -> id = nullableStringAdapter.fromJson(reader)
        4 -> mime = nullableStringAdapter.fromJson(reader)
        5 -> origin = nullableStringAdapter.fromJson(reader)
        6 -> profile = nullableIntAdapter.fromJson(reader)
        7 -> quality = nullableStringAdapter.fromJson(reader)
        8 -> url = nullableStringAdapter.fromJson(reader)
        9 -> width = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys missing from the input leave their locals null, so an empty object {} yields a
    // ProgressiveDTO with all ten fields null.
    return ProgressiveDTO(
        cdn = cdn,
        fps = fps,
        height = height,
        id = id,
        mime = mime,
        origin = origin,
        profile = profile,
        quality = quality,
        url = url,
        width = width
    )
  }

  override fun toJson(writer: JsonWriter, value: ProgressiveDTO?) {
    if (value == null) {
      // Only a null top-level value is rejected here; null fields inside the object go to the
      // nullable delegates.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cdn")
    nullableStringAdapter.toJson(writer, value.cdn)
    writer.name("fps")
    nullableIntAdapter.toJson(writer, value.fps)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value.height)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("mime")
    nullableStringAdapter.toJson(writer, value.mime)
    writer.name("origin")
    nullableStringAdapter.toJson(writer, value.origin)
    writer.name("profile")
    nullableIntAdapter.toJson(writer, value.profile)
    writer.name("quality")
    nullableStringAdapter.toJson(writer, value.quality)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value.width)
    writer.endObject()
  }
}
