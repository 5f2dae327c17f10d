/*
 * Maps RecipeContainerDTO to and from a JSON object whose keys are id and recipe, with the
 * singular key feeding the recipes property. fromJson gathers both values in nullable locals and
 * skips keys it does not know. It then requires both values after endObject. toJson writes id
 * first and recipe second.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class RecipeContainerDTOJsonAdapter(moshi: Moshi) : JsonAdapter<RecipeContainerDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "recipe")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val listOfRecipeDTOAdapter: JsonAdapter<List<RecipeDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RecipeDTO::class.java),
      emptySet(), "recipes")

  public override fun toString(): String =
      "GeneratedJsonAdapter(${"RecipeContainerDTO"})"

  public override fun fromJson(reader: JsonReader): RecipeContainerDTO {
    var id0: Int? = null
    var recipes1: List<RecipeDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)

        // Error messages name both the property recipes and the JSON key recipe, so a null list is
        // reported under the key as it appears in the input.
        1 -> recipes1 = listOfRecipeDTOAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("recipes", "recipe", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RecipeContainerDTO(
        id = id0 ?: throw Util.missingProperty("id", "id", reader),
        recipes = recipes1 ?: throw Util.missingProperty("recipes", "recipe",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RecipeContainerDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("recipe")
    // The list is written under recipe, not recipes, so the output can be read back by fromJson.
    listOfRecipeDTOAdapter.toJson(writer, value.recipes)
    writer.endObject()
  }
}
