/*
 * Converts between JSON objects and DashDTO with Moshi. Four delegate adapters, taken from the
 * Moshi instance once at construction, handle each field's value. fromJson matches key names
 * against a fixed option table and fills local variables, and toJson writes the same four keys in
 * a fixed order.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class DashDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashDTO>() {
  /**
   * Index order here must match the when branches in fromJson: 0 is cdns, 1 default_cdn, 2
   * separate_av and 3 streams.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cdns", "default_cdn",
      "separate_av", "streams")

  /**
   * Built from a parameterized Map<String, CdnDTO> type so Moshi can find an adapter for the
   * generic value type; the last argument only names the field in lookup errors.
   */
  private val nullableMapOfStringCdnDTOAdapter: JsonAdapter<Map<String, CdnDTO>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      CdnDTO::class.java), emptySet(), "cdns")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "defaultCdn")

  /**
   * javaObjectType asks for the boxed Boolean, so a JSON null can be read as null instead of
   * failing as a primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "separateAv")

  private val nullableListOfNullableStreamDTOAdapter: JsonAdapter<List<StreamDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StreamDTO::class.java),
      emptySet(), "streams")

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("DashDTO").append(')') }

  public override fun fromJson(reader: JsonReader): DashDTO {
    var _reader = reader
    var cdns: Map<String, CdnDTO>? = null
    var defaultCdn: String? = null
    var separateAv: Boolean? = null
    var streams: List<StreamDTO>? = null
    _reader.beginObject()
    while (_reader.hasNext()) {
      // selectName returns the option index of the next key, or -1 when the key is not in options;
      // a repeated key simply overwrites the earlier value.
      when (_reader.selectName(options)) {
        0 -> cdns = nullableMapOfStringCdnDTOAdapter.fromJson(_reader)
        1 -> defaultCdn = nullableStringAdapter.fromJson(_reader)
        2 -> separateAv = nullableBooleanAdapter.fromJson(_reader)
        3 -> streams = nullableListOfNullableStreamDTOAdapter.fromJson(_reader)
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          // Skipping both name and value keeps the reader aligned on the next key, so extra fields
          // such as {"x":1} are ignored.
          _reader.skipValue()
        }
      }
    }
    // A key that never appears leaves its variable null; for example, {"streams":[]} yields a
    // DashDTO with only streams set.
    _reader.endObject()
    return DashDTO(
      cdns = cdns,
      defaultCdn = defaultCdn,
      separateAv = separateAv,
      streams = streams,
    )
  }

  public override fun toJson(writer: JsonWriter, value: DashDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four names are written even when the value is null; how a null is emitted is left to the
    // writer.
    writer.beginObject()
    writer.name("cdns")
    nullableMapOfStringCdnDTOAdapter.toJson(writer, value.cdns)
    writer.name("default_cdn")
    nullableStringAdapter.toJson(writer, value.defaultCdn)
    writer.name("separate_av")
    nullableBooleanAdapter.toJson(writer, value.separateAv)
    writer.name("streams")
    nullableListOfNullableStreamDTOAdapter.toJson(writer, value.streams)
    writer.endObject()
  }
}
