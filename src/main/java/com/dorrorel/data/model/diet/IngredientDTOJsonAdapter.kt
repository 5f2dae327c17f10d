/*
 * Converts an ingredient JSON object to and from an IngredientDTO using Moshi. fromJson keeps each
 * key's latest value in a local, skips unknown keys, and builds the object after endObject. toJson
 * writes all five keys in a fixed order. Only id tolerates a null or missing value; the other four
 * fields throw in either case.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IngredientDTOJsonAdapter(moshi: Moshi) : JsonAdapter<IngredientDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "ingredient", "weight",
      "amount", "unit")

  /**
   * The boxed Integer type is used so that a JSON null for id comes back as null instead of
   * failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ingredient")

  /**
   * This one adapter serves both weight and amount, because both are non-null Double values.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "weight")

  /**
   * The capacity 35 is the label's length: 21 prefix characters, 13 for IngredientDTO and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("IngredientDTO").append(')') }

  override fun fromJson(reader: JsonReader): IngredientDTO {
    var id: Int? = null
    var ingredient: String? = null
    var weight: Double? = null
    var amount: Double? = null
    var unit: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here, so a null id stays null, the same as when the key is
        // absent.
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 ->
            ingredient = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("ingredient", "ingredient", reader)
        2 -> {
            weight = doubleAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("weight", "weight", reader)
        }
        3 -> {
            amount = doubleAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("amount", "amount", reader)
        }
        4 ->
            unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit",
                "unit", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IngredientDTO(
        
          id = id,
        
          ingredient = ingredient ?: throw Util.missingProperty("ingredient",
              "ingredient", reader),
        
          weight = weight ?: throw Util.missingProperty("weight", "weight", reader),
        
          amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        
          unit = unit ?: throw Util.missingProperty("unit", "unit", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: IngredientDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // The key is named even when id is null; the nullable adapter then writes a null value in its
    // place.
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("ingredient")
    stringAdapter.toJson(writer, value.ingredient)
    writer.name("weight")
    doubleAdapter.toJson(writer, value.weight)
    writer.name("amount")
    doubleAdapter.toJson(writer, value.amount)
    writer.name("unit")
    stringAdapter.toJson(writer, value.unit)
    writer.endObject()
  }
}
