/*
 * Reads and writes SelectedDietDTO as a JSON object with keys id, diet_type, diet_name and
 * calories_goal. The two int fields share one Int adapter, and the nested calories_goal value is
 * handed to a CaloriesGoalDTO adapter taken from the same Moshi instance, so its format is decided
 * there. fromJson collects values into nullable locals in whatever order the keys arrive, skipping
 * unknown keys, then constructs the object after endObject. toJson emits the four keys in
 * declaration order.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SelectedDietDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SelectedDietDTO>() {
  /**
   * Position in this list is the number selectName returns: 0 for id, 1 for diet_type, 2 for
   * diet_name, 3 for calories_goal, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "diet_type", "diet_name",
      "calories_goal")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dietName")

  private val caloriesGoalDTOAdapter: JsonAdapter<CaloriesGoalDTO> =
      moshi.adapter(CaloriesGoalDTO::class.java, emptySet(), "caloriesGoal")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SelectedDietDTO").append(')') }

  override fun fromJson(reader: JsonReader): SelectedDietDTO {
    var id: Int? = null
    var dietType: Int? = null
    var dietName: String? = null
    var caloriesGoal: CaloriesGoalDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> dietType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dietType",
            "diet_type", reader)
        2 -> dietName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dietName",
            "diet_name", reader)
        // An explicit null for calories_goal throws here rather than leaving the field unset.
        3 -> caloriesGoal = caloriesGoalDTOAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("caloriesGoal", "calories_goal", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in declaration order, so with several keys absent the error names the first one,
    // id before diet_type.
    return SelectedDietDTO(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        dietType = dietType ?: throw Util.missingProperty("dietType", "diet_type", reader),
        dietName = dietName ?: throw Util.missingProperty("dietName", "diet_name", reader),
        caloriesGoal = caloriesGoal ?: throw Util.missingProperty("caloriesGoal", "calories_goal",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SelectedDietDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("diet_type")
    intAdapter.toJson(writer, value.dietType)
    writer.name("diet_name")
    stringAdapter.toJson(writer, value.dietName)
    writer.name("calories_goal")
    caloriesGoalDTOAdapter.toJson(writer, value.caloriesGoal)
    writer.endObject()
  }
}
