/*
 * Reads and writes MealsDTO as a JSON object with the keys total_kcal and meals. Each value is
 * passed to a nested adapter that the constructor gets from the Moshi instance. fromJson matches
 * each name against a prebuilt options table and keeps each value in a nullable local. It skips
 * unknown keys and builds the object only after the closing brace, so both keys are required but
 * may come in either order. toJson always writes the two keys in the same order.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class MealsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<MealsDTO>() {
  /**
   * The index order here drives the when branches in fromJson: 0 is total_kcal and 1 is meals, so
   * reordering these names breaks the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total_kcal",
      "meals")

  private val calorieDTOAdapter: JsonAdapter<CalorieDTO> = moshi.adapter(CalorieDTO::class.java,
      emptySet(), "totalKcal")

  private val listOfMealsFromCategoryDTOAdapter: JsonAdapter<List<MealsFromCategoryDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MealsFromCategoryDTO::class.java),
      emptySet(), "meals")

  public override fun toString(): String = "GeneratedJsonAdapter(${"MealsDTO"})"

  public override fun fromJson(reader: JsonReader): MealsDTO {
    var totalKcal0: CalorieDTO? = null
    var meals1: List<MealsFromCategoryDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here right away, while a key that is absent fails only
        // later, after endObject.
        0 -> totalKcal0 = calorieDTOAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("totalKcal", "total_kcal", reader)

        1 -> meals1 = listOfMealsFromCategoryDTOAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("meals", "meals", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the object holds a key twice, the last value read is the one kept in the local and used
    // here.
    return MealsDTO(
        totalKcal = totalKcal0 ?: throw Util.missingProperty("totalKcal", "total_kcal",
            reader),
        meals = meals1 ?: throw Util.missingProperty("meals", "meals", reader)
    )
  }

  /**
   * A null value is rejected instead of being written as JSON null; wrapping the adapter with
   * nullSafe() allows null.
   */
  public override fun toJson(writer: JsonWriter, value: MealsDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total_kcal")
    calorieDTOAdapter.toJson(writer, value.totalKcal)
    writer.name("meals")
    listOfMealsFromCategoryDTOAdapter.toJson(writer, value.meals)
    writer.endObject()
  }
}
