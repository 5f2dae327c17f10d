/*
 * Maps CartItemDTO to and from a JSON object with keys id, ingredient_detail, checked and date;
 * two of these differ from the Kotlin names. fromJson scans the keys in any order into nullable
 * locals, then builds the DTO after endObject. A missing key raises missingProperty, naming both
 * the Kotlin name and the JSON name. toJson writes the four keys in a fixed order.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * JsonAdapter for com.dorrorel.data.model.diet.CartItemDTO
 *
 * @see CartItemDTO for properties reference
 */
class CartItemDTOJsonAdapter(moshi: Moshi) : JsonAdapter<CartItemDTO>() {
  /**
   * selectName returns the index in this list, which must stay aligned with branches 0 to 3 in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "ingredient_detail",
      "checked", "date")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val ingredientDTOAdapter: JsonAdapter<IngredientDTO> =
      moshi.adapter(IngredientDTO::class.java, emptySet(), "ingredient")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isBought")

  /**
   * Moshi has no Date adapter by default, so the given Moshi must supply one or this construction
   * fails. The date's text format is decided by that adapter.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "date")

  override fun toString(): String = "GeneratedJsonAdapter(CartItemDTO)"

  override fun fromJson(reader: JsonReader): CartItemDTO {
    reader.beginObject()
    var id: Int? = null
    var ingredient: IngredientDTO? = null
    var isBought: Boolean? = null
    var date: Date? = null
    while (reader.hasNext()) {
      // For a key not in options, selectName returns -1 without consuming the name, which is why
      // the -1 branch skips both the name and its value.
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> ingredient = ingredientDTOAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("ingredient", "ingredient_detail", reader)
        2 -> isBought = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isBought", "checked", reader)
        3 -> date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CartItemDTO(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        ingredient = ingredient ?: throw Util.missingProperty("ingredient", "ingredient_detail",
            reader),
        isBought = isBought ?: throw Util.missingProperty("isBought", "checked", reader),
        date = date ?: throw Util.missingProperty("date", "date", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: CartItemDTO?): Unit {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("ingredient_detail")
    ingredientDTOAdapter.toJson(writer, value.ingredient)
    writer.name("checked")
    booleanAdapter.toJson(writer, value.isBought)
    writer.name("date")
    dateAdapter.toJson(writer, value.date)
    writer.endObject()
  }
}
