/*
 * Reads and writes DataXDTO as a JSON object using Moshi. There are only two delegate adapters
 * because both string fields share one and both boolean fields share the other. fromJson walks the
 * object once, and toJson emits the four keys in declaration order.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class DataXDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DataXDTO>() {
  /**
   * Positions map to the fromJson branches: city 0, country_code 1, dash_pref_found 2,
   * hls_pref_found 3; reordering these breaks that mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("city", "country_code",
      "dash_pref_found", "hls_pref_found")

  /**
   * Shared by city and country_code; the "city" label only names the field in lookup error
   * messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "city")

  /**
   * The boxed Boolean type lets a JSON null decode to null; this one adapter serves both flags.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "dashPrefFound")

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("DataXDTO").append(')') }

  public override fun fromJson(reader: JsonReader): DataXDTO {
    var _reader = reader
    var city: String? = null
    var countryCode: String? = null
    var dashPrefFound: Boolean? = null
    var hlsPrefFound: Boolean? = null
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> city = nullableStringAdapter.fromJson(_reader)
        1 -> countryCode = nullableStringAdapter.fromJson(_reader)
        2 -> dashPrefFound = nullableBooleanAdapter.fromJson(_reader)
        3 -> hlsPrefFound = nullableBooleanAdapter.fromJson(_reader)
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          // Unknown keys are dropped, so {"region":"x","city":"y"} still gives city "y" with the
          // other fields null.
          _reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, so the caller's reader continues after this object.
    _reader.endObject()
    return DataXDTO(
      city = city,
      countryCode = countryCode,
      dashPrefFound = dashPrefFound,
      hlsPrefFound = hlsPrefFound,
    )
  }

  public override fun toJson(writer: JsonWriter, value: DataXDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("city")
    nullableStringAdapter.toJson(writer, value.city)
    writer.name("country_code")
    nullableStringAdapter.toJson(writer, value.countryCode)
    writer.name("dash_pref_found")
    nullableBooleanAdapter.toJson(writer, value.dashPrefFound)
    writer.name("hls_pref_found")
    nullableBooleanAdapter.toJson(writer, value.hlsPrefFound)
    writer.endObject()
  }
}
