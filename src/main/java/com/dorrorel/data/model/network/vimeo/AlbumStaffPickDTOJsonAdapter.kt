/*
 * Maps AlbumStaffPickDTO to and from a JSON object whose four keys all hold booleans, so a single
 * nullable Boolean adapter from the given Moshi instance serves every field. fromJson fills one
 * local per key while it scans the object and then builds the DTO; toJson writes the keys back in
 * the options order.
 */
package com.dorrorel.data.model.network.vimeo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AlbumStaffPickDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlbumStaffPickDTO>() {
  /**
   * The order here fixes the selectName indexes 0 to 3 that the when branches in fromJson depend
   * on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("best_of_the_month",
      "best_of_the_year", "normal", "premiere")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "bestOfTheMonth")

  /**
   * Capacity 39 matches the output length: 21 for "GeneratedJsonAdapter(", plus 17 for
   * "AlbumStaffPickDTO", plus 1.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AlbumStaffPickDTO").append(')') }

  public override fun fromJson(reader: JsonReader): AlbumStaffPickDTO {
    var bestOfTheMonth: Boolean? = null
    var bestOfTheYear: Boolean? = null
    var normal: Boolean? = null
    var premiere: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bestOfTheMonth = nullableBooleanAdapter.fromJson(reader)
        1 -> bestOfTheYear = nullableBooleanAdapter.fromJson(reader)
        2 -> normal = nullableBooleanAdapter.fromJson(reader)
        3 -> premiere = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name is skipped first because a failed selectName leaves it unread; skipValue then
          // throws away a value of any shape, including nested objects and arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AlbumStaffPickDTO(
        bestOfTheMonth = bestOfTheMonth,
        bestOfTheYear = bestOfTheYear,
        normal = normal,
        premiere = premiere
    )
  }

  public override fun toJson(writer: JsonWriter, value: AlbumStaffPickDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("best_of_the_month")
    nullableBooleanAdapter.toJson(writer, value.bestOfTheMonth)
    writer.name("best_of_the_year")
    nullableBooleanAdapter.toJson(writer, value.bestOfTheYear)
    writer.name("normal")
    nullableBooleanAdapter.toJson(writer, value.normal)
    writer.name("premiere")
    nullableBooleanAdapter.toJson(writer, value.premiere)
    writer.endObject()
  }
}
