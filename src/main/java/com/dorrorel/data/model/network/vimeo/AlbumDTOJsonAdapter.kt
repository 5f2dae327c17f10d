/*
 * Converts AlbumDTO to and from JSON with Moshi, passing the list, integer and paging fields to
 * adapters fetched once in the constructor. fromJson walks the object's keys, routes each one by
 * its index in the key list to one adapter, and builds the DTO at the end. toJson writes the five
 * keys in a fixed order and maps perPage back to per_page.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.collections.emptySet

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier", "LocalVariableName", "MemberVisibilityCanBePrivate", "RedundantSetter", "RedundantGetter")
public class AlbumDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AlbumDTO>() {
  /**
   * Indices 0 to 4 here must line up with the when branches in fromJson; "per_page" is index 3,
   * which feeds perPage.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "page", "paging",
      "per_page", "total")

  /**
   * Builds the List<AlbumDataDTO> type so that the AlbumDataDTO adapter from the same Moshi
   * instance decodes each element.
   */
  private val nullableListOfNullableAlbumDataDTOAdapter: JsonAdapter<List<AlbumDataDTO?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AlbumDataDTO::class.java),
      emptySet(), "data")

  /**
   * One shared adapter serves page, per_page and total.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "page")

  private val nullableAlbumPagingDTOAdapter: JsonAdapter<AlbumPagingDTO?> =
      moshi.adapter(AlbumPagingDTO::class.java, emptySet(), "paging")

  /**
   * A capacity of 30 equals the text length: 21 + 8 + 1.
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("AlbumDTO").append(')') }

  public override fun fromJson(reader: JsonReader): AlbumDTO {
    var `data`: List<AlbumDataDTO?>? = null
    var page: Int? = null
    var paging: AlbumPagingDTO? = null
    var perPage: Int? = null
    var total: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A duplicate key overwrites the earlier value, and a missing key leaves its field null.
      when (reader.selectName(options)) {
        0 -> `data` = nullableListOfNullableAlbumDataDTOAdapter.fromJson(reader)
        1 -> page = nullableIntAdapter.fromJson(reader)
        2 -> paging = nullableAlbumPagingDTOAdapter.fromJson(reader)
        3 -> perPage = nullableIntAdapter.fromJson(reader)
        4 -> total = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AlbumDTO(
        data = `data`,
        page = page,
        paging = paging,
        perPage = perPage,
        total = total
    )
  }

  public override fun toJson(writer: JsonWriter, value: AlbumDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableListOfNullableAlbumDataDTOAdapter.toJson(writer, value.`data`)
    writer.name("page")
    nullableIntAdapter.toJson(writer, value.page)
    writer.name("paging")
    nullableAlbumPagingDTOAdapter.toJson(writer, value.paging)
    writer.name("per_page")
    nullableIntAdapter.toJson(writer, value.perPage)
    writer.name("total")
    nullableIntAdapter.toJson(writer, value.total)
    writer.endObject()
  }
}
