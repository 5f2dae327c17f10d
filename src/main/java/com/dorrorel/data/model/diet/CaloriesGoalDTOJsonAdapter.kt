/*
 * Converts between CaloriesGoalDTO and a JSON object with keys "id" and "calorie", handing each
 * value to an adapter obtained from the given Moshi instance. fromJson reads the keys in any order
 * into nullable locals and builds the DTO only after the closing brace, so both keys must be
 * present and non-null. toJson always writes id first, then calorie.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for com.dorrorel.data.model.diet.CaloriesGoalDTO
 *
 * @see CaloriesGoalDTO for properties reference
 */
class CaloriesGoalDTOJsonAdapter(moshi: Moshi) : JsonAdapter<CaloriesGoalDTO>() {
  /**
   * selectName returns the position in this list: 0 for "id" and 1 for "calorie". The when
   * branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "calorie")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val calorieDTOAdapter: JsonAdapter<CalorieDTO> =
      moshi.adapter(CalorieDTO::class.java, emptySet(), "calorie")

  override fun toString(): String = "GeneratedJsonAdapter(CaloriesGoalDTO)"

  override fun fromJson(reader: JsonReader): CaloriesGoalDTO {
    reader.beginObject()
    var id: Int? = null
    var calorie: CalorieDTO? = null
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. A JSON null fails at once, so
      // {"id":3,"calorie":null} throws for calorie before the object is finished.
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> calorie = calorieDTOAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("calorie", "calorie", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CaloriesGoalDTO(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        calorie = calorie ?: throw Util.missingProperty("calorie", "calorie", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: CaloriesGoalDTO?): Unit {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("calorie")
    calorieDTOAdapter.toJson(writer, value.calorie)
    writer.endObject()
  }
}
