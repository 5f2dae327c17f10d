/*
 * Converts AbTestsDTO to and from a JSON object through Moshi. Each of the three fields goes
 * through a nullable delegate adapter that is obtained once from the Moshi instance at
 * construction. Reading walks the object's names and matches each against a fixed option table by
 * index. A repeated key overwrites the value read earlier. Writing emits all three names every
 * time, and null fields are handed to their delegate adapters.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AbTestsDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AbTestsDTO>() {
  override fun toString(): String {
    val generatedBuilder = StringBuilder(32)
    generatedBuilder.append("GeneratedJsonAdapter(").append("AbTestsDTO").append(')')
    return generatedBuilder.toString()
  }

  /**
   * The index order here must match the branches in fromJson: 0 is cdn_preference, 1 is chromecast
   * and 2 is webvr.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "cdn_preference",
      "chromecast",
      "webvr"
  )

  private val nullableCdnPreferenceDTOAdapter: JsonAdapter<CdnPreferenceDTO?> =
      moshi.adapter(CdnPreferenceDTO::class.java, emptySet(), "cdnPreference")

  private val nullableChromecastDTOAdapter: JsonAdapter<ChromecastDTO?> =
      moshi.adapter(ChromecastDTO::class.java, emptySet(), "chromecast")

  private val nullableWebvrDTOAdapter: JsonAdapter<WebvrDTO?> =
      moshi.adapter(WebvrDTO::class.java, emptySet(), "webvr")

  override fun fromJson(reader: JsonReader): AbTestsDTO {
    var cdnPreference: CdnPreferenceDTO? = null
    var chromecast: ChromecastDTO? = null
    var webvr: WebvrDTO? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching option index, or -1 for an unmatched key; in that case
      // both the name and its value are skipped so parsing continues.
      when (reader.selectName(options)) {
        0 -> cdnPreference = nullableCdnPreferenceDTOAdapter.fromJson(reader)
        1 -> chromecast = nullableChromecastDTOAdapter.fromJson(reader)
        2 -> webvr = nullableWebvrDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AbTestsDTO(
        cdnPreference = cdnPreference,
        chromecast = chromecast,
        webvr = webvr
    )
  }

  override fun toJson(writer: JsonWriter, value: AbTestsDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cdn_preference")
    nullableCdnPreferenceDTOAdapter.toJson(writer, value.cdnPreference)
    writer.name("chromecast")
    nullableChromecastDTOAdapter.toJson(writer, value.chromecast)
    writer.name("webvr")
    nullableWebvrDTOAdapter.toJson(writer, value.webvr)
    writer.endObject()
  }
}
