/*
 * Converts a VideoDTO to and from a JSON object whose keys are snake_case, delegating each value
 * to a Moshi adapter for its type. Reading walks the object's keys and matches each against
 * options to get an index. That index picks the field to fill, and the DTO is built once the
 * object closes. Writing emits the 22 names in one fixed order, each followed by its value. The
 * per-type adapters are looked up once at construction and reused by both directions.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoDTO>() {
  /**
   * A key's position here is the index that selectName returns in fromJson. For example, "lang" is
   * 10 and "width" is 21, so inserting or reordering a key shifts the when branches after it, and
   * both must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("allow_hd", "bypass_token",
      "default_to_hd", "duration", "embed_code", "embed_permission", "fps", "hd", "height", "id",
      "lang", "live_event", "owner", "privacy", "share_url", "spatial", "thumbs", "title",
      "unlisted_hash", "url", "version", "width")

  /**
   * A single instance serves all nine Int properties, not only allowHd, and a JSON null reads back
   * as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "allowHd")

  /**
   * Shared by all eight String properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bypassToken")

  /**
   * lang takes whatever Moshi's Object adapter produces, so it may be a map, a list, a string, a
   * boolean or a Double for any number.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "lang")

  private val nullableLiveEventDTOAdapter: JsonAdapter<LiveEventDTO?> =
      moshi.adapter(LiveEventDTO::class.java, emptySet(), "liveEvent")

  private val nullableOwnerDTOAdapter: JsonAdapter<OwnerDTO?> = moshi.adapter(OwnerDTO::class.java,
      emptySet(), "owner")

  private val nullableThumbsDTOAdapter: JsonAdapter<ThumbsDTO?> =
      moshi.adapter(ThumbsDTO::class.java, emptySet(), "thumbs")

  private val nullableVersionDTOAdapter: JsonAdapter<VersionDTO?> =
      moshi.adapter(VersionDTO::class.java, emptySet(), "version")

  /**
   * The capacity of 30 is the exact length of "GeneratedJsonAdapter(VideoDTO)": 21 + 8 + 1
   * characters.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("VideoDTO").append(')')
  }

  /**
   * Every local starts as null, so a key that is absent leaves its property null. An empty object
   * {} gives a VideoDTO with all fields null. If a key repeats, the later value overwrites the
   * earlier one. Input that is not an object fails at beginObject.
   */
  override fun fromJson(reader: JsonReader): VideoDTO {
    var allowHd: Int? = null
    var bypassToken: String? = null
    var defaultToHd: Int? = null
    var duration: Int? = null
    var embedCode: String? = null
    var embedPermission: String? = null
    var fps: Int? = null
    var hd: Int? = null
    var height: Int? = null
    var id: Int? = null
    var lang: Any? = null
    var liveEvent: LiveEventDTO? = null
    var owner: OwnerDTO? = null
    var privacy: String? = null
    var shareUrl: String? = null
    var spatial: Int? = null
    var thumbs: ThumbsDTO? = null
    var title: String? = null
    var unlistedHash: String? = null
    var url: String? = null
    var version: VersionDTO? = null
    var width: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> allowHd = nullableIntAdapter.fromJson(reader)
        1 -> bypassToken = nullableStringAdapter.fromJson(reader)
        2 -> defaultToHd = nullableIntAdapter.fromJson(reader)
        3 -> duration = nullableIntAdapter.fromJson(reader)
        4 -> embedCode = nullableStringAdapter.fromJson(reader)
        5 -> embedPermission = nullableStringAdapter.fromJson(reader)
        6 -> fps = nullableIntAdapter.fromJson(reader)
        7 -> hd = nullableIntAdapter.fromJson(reader)
        8 -> height = nullableIntAdapter.fromJson(reader)
        9 -> id = nullableIntAdapter.fromJson(reader)
        10 -> lang = nullableAnyAdapter.fromJson(reader)
        11 -> liveEvent = nullableLiveEventDTOAdapter.fromJson(reader)
        12 -> owner = nullableOwnerDTOAdapter.fromJson(reader)
        13 -> privacy = nullableStringAdapter.fromJson(reader)
        14 -> shareUrl = nullableStringAdapter.fromJson(reader)
        15 -> spatial = nullableIntAdapter.fromJson(reader)
        16 -> thumbs = nullableThumbsDTOAdapter.fromJson(reader)
        17 -> title = nullableStringAdapter.fromJson(reader)
        18 -> unlistedHash = nullableStringAdapter.fromJson(reader)
        19 -> url = nullableStringAdapter.fromJson(reader)
        20 -> version = nullableVersionDTOAdapter.fromJson(reader)
        21 -> width = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops the unmatched key and skipValue consumes its whole value, nested
          // objects included. This keeps the reader positioned on the next name, so the loop can
          // continue.
          reader.skipValue()
        }
      }
    }
    // This consumes the closing brace, leaving the reader after this object for whatever called
    // it.
    reader.endObject()
    return VideoDTO(
        allowHd = allowHd,
        bypassToken = bypassToken,
        defaultToHd = defaultToHd,
        duration = duration,
        embedCode = embedCode,
        embedPermission = embedPermission,
        fps = fps,
        hd = hd,
        height = height,
        id = id,
        lang = lang,
        liveEvent = liveEvent,
        owner = owner,
        privacy = privacy,
        shareUrl = shareUrl,
        spatial = spatial,
        thumbs = thumbs,
        title = title,
        unlistedHash = unlistedHash,
        url = url,
        version = version,
        width = width
    )
  }

  /**
   * The value must be non-null, and a null one throws. The names are written in the same order as
   * options, whether or not each property holds a value.
   */
  override fun toJson(writer: JsonWriter, value: VideoDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("allow_hd")
    nullableIntAdapter.toJson(writer, value.allowHd)
    writer.name("bypass_token")
    nullableStringAdapter.toJson(writer, value.bypassToken)
    writer.name("default_to_hd")
    nullableIntAdapter.toJson(writer, value.defaultToHd)
    writer.name("duration")
    nullableIntAdapter.toJson(writer, value.duration)
    writer.name("embed_code")
    nullableStringAdapter.toJson(writer, value.embedCode)
    writer.name("embed_permission")
    nullableStringAdapter.toJson(writer, value.embedPermission)
    writer.name("fps")
    nullableIntAdapter.toJson(writer, value.fps)
    writer.name("hd")
    nullableIntAdapter.toJson(writer, value.hd)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value.height)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("lang")
    nullableAnyAdapter.toJson(writer, value.lang)
    writer.name("live_event")
    nullableLiveEventDTOAdapter.toJson(writer, value.liveEvent)
    writer.name("owner")
    nullableOwnerDTOAdapter.toJson(writer, value.owner)
    writer.name("privacy")
    nullableStringAdapter.toJson(writer, value.privacy)
    writer.name("share_url")
    nullableStringAdapter.toJson(writer, value.shareUrl)
    writer.name("spatial")
    nullableIntAdapter.toJson(writer, value.spatial)
    writer.name("thumbs")
    nullableThumbsDTOAdapter.toJson(writer, value.thumbs)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("unlisted_hash")
    nullableStringAdapter.toJson(writer, value.unlistedHash)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("version")
    nullableVersionDTOAdapter.toJson(writer, value.version)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value.width)
    // This closes the object opened by beginObject, once all 22 name and value pairs have been
    // written.
    writer.endObject()
  }
}
