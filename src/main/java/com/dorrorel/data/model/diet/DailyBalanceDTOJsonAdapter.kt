/*
 * Converts DailyBalanceDTO to and from a JSON object whose "diet" and "meals" values are nested
 * objects, handed to the SelectedDietDTO and MealsDTO adapters that Moshi supplies. fromJson
 * accepts the two keys in any order, ignores other keys, and builds the DTO only once the object
 * closes. An absent key therefore fails only after the whole object has been consumed.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for com.dorrorel.data.model.diet.DailyBalanceDTO
 *
 * @see DailyBalanceDTO for properties reference
 */
class DailyBalanceDTOJsonAdapter(moshi: Moshi) : JsonAdapter<DailyBalanceDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("diet", "meals")

  private val selectedDietDTOAdapter: JsonAdapter<SelectedDietDTO> =
      moshi.adapter(SelectedDietDTO::class.java, emptySet(), "diet")

  private val mealsDTOAdapter: JsonAdapter<MealsDTO> =
      moshi.adapter(MealsDTO::class.java, emptySet(), "meals")

  override fun toString(): String = "GeneratedJsonAdapter(DailyBalanceDTO)"

  override fun fromJson(reader: JsonReader): DailyBalanceDTO {
    reader.beginObject()
    var diet: SelectedDietDTO? = null
    var meals: MealsDTO? = null
    while (reader.hasNext()) {
      // Each nested adapter consumes its whole value before the loop continues. A null value for
      // either key throws immediately rather than at construction.
      when (reader.selectName(options)) {
        0 -> diet = selectedDietDTOAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("diet", "diet", reader)
        1 -> meals = mealsDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meals", "meals",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DailyBalanceDTO(
        diet = diet ?: throw Util.missingProperty("diet", "diet", reader),
        meals = meals ?: throw Util.missingProperty("meals", "meals", reader)
    )
  }

  /**
   * The parameter is nullable to match the JsonAdapter signature, but nulls are rejected. Callers
   * that need null output must wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, `value`: DailyBalanceDTO?): Unit {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("diet")
    selectedDietDTOAdapter.toJson(writer, value.diet)
    writer.name("meals")
    mealsDTOAdapter.toJson(writer, value.meals)
    writer.endObject()
  }
}
