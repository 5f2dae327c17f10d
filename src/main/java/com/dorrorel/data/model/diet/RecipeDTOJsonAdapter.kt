/*
 * Converts RecipeDTO to and from a JSON object with keys id, text and step_number, handing each
 * value to Int and String adapters obtained from the Moshi instance passed in. fromJson reads the
 * keys in any order into nullable locals, skips unknown keys, and builds the object only after the
 * closing brace, so a JSON null or an absent key fails with an exception. toJson writes the three
 * keys in a fixed order and rejects a null value.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RecipeDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecipeDTO>() {
  /**
   * Index order here must match the when branches in fromJson: 0 is id, 1 is text, 2 is
   * step_number.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "text", "step_number")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("RecipeDTO").append(')') }

  override fun fromJson(reader: JsonReader): RecipeDTO {
    var id: Int? = null
    var text: String? = null
    var stepNumber: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        2 -> stepNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stepNumber",
            "step_number", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so for example {"id":1,"text":"x"} throws
    // here for step_number.
    return RecipeDTO(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        stepNumber = stepNumber ?: throw Util.missingProperty("stepNumber", "step_number", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RecipeDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("step_number")
    intAdapter.toJson(writer, value.stepNumber)
    writer.endObject()
  }
}
