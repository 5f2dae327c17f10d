/*
 * Converts MealsFromCategoryDTO to and from a JSON object with the keys total_kcal, meal_type,
 * meal_type_name and meals. The constructor asks Moshi for one adapter per property type. fromJson
 * walks the object once, sends each known key through its options index to the matching adapter,
 * and stores the result in a nullable local. Keys may arrive in any order, a repeated key keeps
 * its last value, and unknown keys are skipped together with their values. After endObject every
 * local must be set, or missingProperty is thrown. toJson writes the keys in the order listed
 * above.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class MealsFromCategoryDTOJsonAdapter(moshi: Moshi) : JsonAdapter<MealsFromCategoryDTO>() {
  /**
   * Positions 0 to 3 must match the when branches in fromJson, so adding a key means adding it
   * here and adding a branch there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total_kcal",
      "meal_type",
      "meal_type_name",
      "meals")

  private val calorieDTOAdapter: JsonAdapter<CalorieDTO> = moshi.adapter(CalorieDTO::class.java,
      emptySet(), "totalKcal")

  /**
   * The last argument names the property that error messages report for this adapter.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "mealType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mealTypeName")

  private val listOfAddedMealDTOAdapter: JsonAdapter<List<AddedMealDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AddedMealDTO::class.java),
      emptySet(), "meals")

  public override fun toString(): String = "GeneratedJsonAdapter(${"MealsFromCategoryDTO"})"

  public override fun fromJson(reader: JsonReader): MealsFromCategoryDTO {
    var totalKcal0: CalorieDTO? = null
    var mealType1: Int? = null
    var mealTypeName2: String? = null
    var meals3: List<AddedMealDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> totalKcal0 = calorieDTOAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("totalKcal", "total_kcal", reader)

        1 -> mealType1 = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("mealType", "meal_type", reader)

        2 -> mealTypeName2 = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("mealTypeName", "meal_type_name", reader)

        3 -> meals3 = listOfAddedMealDTOAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("meals", "meals", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and skipValue consume both the unknown key and its whole value, even a nested
          // object or array, so the loop can resume at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Construction happens only after endObject, so a missing key is reported with the reader's
    // path; for example, an object that lacks meal_type throws missingProperty naming mealType and
    // meal_type.
    return MealsFromCategoryDTO(
        totalKcal = totalKcal0 ?: throw Util.missingProperty("totalKcal", "total_kcal",
            reader),
        mealType = mealType1 ?: throw Util.missingProperty("mealType", "meal_type",
            reader),
        mealTypeName = mealTypeName2 ?: throw Util.missingProperty("mealTypeName",
            "meal_type_name", reader),
        meals = meals3 ?: throw Util.missingProperty("meals", "meals", reader)
    )
  }

  /**
   * A null value throws instead of being written as JSON null; nullSafe() wraps the adapter to
   * allow it.
   */
  public override fun toJson(writer: JsonWriter, value: MealsFromCategoryDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total_kcal")
    calorieDTOAdapter.toJson(writer, value.totalKcal)
    writer.name("meal_type")
    intAdapter.toJson(writer, value.mealType)
    writer.name("meal_type_name")
    stringAdapter.toJson(writer, value.mealTypeName)
    writer.name("meals")
    // The nested meals are written last, after the three scalar keys, each through the list
    // adapter for AddedMealDTO.
    listOfAddedMealDTOAdapter.toJson(writer, value.meals)
    writer.endObject()
  }
}
