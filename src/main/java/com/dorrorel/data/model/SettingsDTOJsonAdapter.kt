/*
 * Reads and writes SettingsDTO as a JSON object through Moshi. fromJson walks the object once,
 * matches each name to its position in the options table, and passes the value to one of two
 * delegate adapters: one for nullable Int, and one for share's untyped value. toJson writes all
 * nineteen keys in a fixed order. The options list and the when branches must stay in the same
 * order, because selectName returns a position in that list.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SettingsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<SettingsDTO>() {
  /**
   * selectName returns the index of the matched name here. For example, "info_on_pause" is at 6,
   * so it lands in infoOnPause. Inserting a name shifts every later index, so every later when
   * branch must shift with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("badge", "byline",
      "collections", "color", "embed", "fullscreen", "info_on_pause", "like", "logo", "playbar",
      "portrait", "scaling", "share", "spatial_compass", "spatial_label", "speed", "title",
      "volume", "watch_later")

  /**
   * Asking for the boxed Integer type lets JSON null come back as null rather than failing as a
   * primitive. One instance serves all eighteen Int? properties.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "badge")

  /**
   * Because share is Any?, Moshi's object adapter picks the type at read time: numbers come back
   * as Double, strings as String, objects as Map and arrays as List.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "share")

  /**
   * The capacity 33 is the exact length of "GeneratedJsonAdapter(SettingsDTO)": 21 characters for
   * the prefix, 11 for the name and 1 for the bracket.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("SettingsDTO").append(')') }

  /**
   * Every local starts null and stays null if its key never appears, so a missing key and an
   * explicit null give the same result. If a key repeats, the last value wins.
   */
  override fun fromJson(reader: JsonReader): SettingsDTO {
    var badge: Int? = null
    var byline: Int? = null
    var collections: Int? = null
    var color: Int? = null
    var embed: Int? = null
    var fullscreen: Int? = null
    var infoOnPause: Int? = null
    var like: Int? = null
    var logo: Int? = null
    var playbar: Int? = null
    var portrait: Int? = null
    var scaling: Int? = null
    var share: Any? = null
    var spatialCompass: Int? = null
    var spatialLabel: Int? = null
    var speed: Int? = null
    var title: Int? = null
    var volume: Int? = null
    var watchLater: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A return of -1 means no name in options matched, and that name is still unread.
      when (reader.selectName(options)) {
        0 -> badge = nullableIntAdapter.fromJson(reader)
        1 -> byline = nullableIntAdapter.fromJson(reader)
        2 -> collections = nullableIntAdapter.fromJson(reader)
        3 -> color = nullableIntAdapter.fromJson(reader)
        4 -> embed = nullableIntAdapter.fromJson(reader)
        5 -> fullscreen = nullableIntAdapter.fromJson(reader)
        6 -> infoOnPause = nullableIntAdapter.fromJson(reader)
        7 -> like = nullableIntAdapter.fromJson(reader)
        8 -> logo = nullableIntAdapter.fromJson(reader)
        9 -> playbar = nullableIntAdapter.fromJson(reader)
        10 -> portrait = nullableIntAdapter.fromJson(reader)
        11 -> scaling = nullableIntAdapter.fromJson(reader)
        // share accepts any JSON type here, unlike the other keys, which must hold a number or
        // null.
        12 -> share = nullableAnyAdapter.fromJson(reader)
        13 -> spatialCompass = nullableIntAdapter.fromJson(reader)
        14 -> spatialLabel = nullableIntAdapter.fromJson(reader)
        15 -> speed = nullableIntAdapter.fromJson(reader)
        16 -> title = nullableIntAdapter.fromJson(reader)
        17 -> volume = nullableIntAdapter.fromJson(reader)
        18 -> watchLater = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value, including a nested object or array, so unknown keys
          // of any shape are tolerated.
          reader.skipValue()
        }
      }
    }
    // Consuming the closing brace leaves the reader just past this object, ready for the caller's
    // next token.
    reader.endObject()
    return SettingsDTO(
        badge = badge,
        byline = byline,
        collections = collections,
        color = color,
        embed = embed,
        fullscreen = fullscreen,
        infoOnPause = infoOnPause,
        like = like,
        logo = logo,
        playbar = playbar,
        portrait = portrait,
        scaling = scaling,
        share = share,
        spatialCompass = spatialCompass,
        spatialLabel = spatialLabel,
        speed = speed,
        title = title,
        volume = volume,
        watchLater = watchLater
    )
  }

  /**
   * Null properties go to the writer as null. With Moshi's default serializeNulls off, the writer
   * then omits that key entirely.
   */
  override fun toJson(writer: JsonWriter, value: SettingsDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("badge")
    nullableIntAdapter.toJson(writer, value.badge)
    writer.name("byline")
    nullableIntAdapter.toJson(writer, value.byline)
    writer.name("collections")
    nullableIntAdapter.toJson(writer, value.collections)
    writer.name("color")
    nullableIntAdapter.toJson(writer, value.color)
    writer.name("embed")
    nullableIntAdapter.toJson(writer, value.embed)
    writer.name("fullscreen")
    nullableIntAdapter.toJson(writer, value.fullscreen)
    writer.name("info_on_pause")
    nullableIntAdapter.toJson(writer, value.infoOnPause)
    writer.name("like")
    nullableIntAdapter.toJson(writer, value.like)
    writer.name("logo")
    nullableIntAdapter.toJson(writer, value.logo)
    writer.name("playbar")
    nullableIntAdapter.toJson(writer, value.playbar)
    writer.name("portrait")
    nullableIntAdapter.toJson(writer, value.portrait)
    writer.name("scaling")
    nullableIntAdapter.toJson(writer, value.scaling)
    writer.name("share")
    // share is written by its runtime type. A whole number read earlier as Double 1.0 is written
    // back as 1.0, not 1.
    nullableAnyAdapter.toJson(writer, value.share)
    writer.name("spatial_compass")
    nullableIntAdapter.toJson(writer, value.spatialCompass)
    writer.name("spatial_label")
    nullableIntAdapter.toJson(writer, value.spatialLabel)
    writer.name("speed")
    nullableIntAdapter.toJson(writer, value.speed)
    writer.name("title")
    nullableIntAdapter.toJson(writer, value.title)
    writer.name("volume")
    nullableIntAdapter.toJson(writer, value.volume)
    writer.name("watch_later")
    nullableIntAdapter.toJson(writer, value.watchLater)
    writer.endObject()
  }
}
