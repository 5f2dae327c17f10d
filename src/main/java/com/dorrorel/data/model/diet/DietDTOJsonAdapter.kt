/*
 * Converts a diet record between a JSON object and a DietDTO using Moshi, handling the keys id,
 * title, subtitle, thumbnail_url and order_position. fromJson keeps each key's value in a local
 * variable while walking the object, then builds the DietDTO once the object is closed. toJson
 * writes the keys back in a fixed order. Every field is required on read, so a null or absent key
 * throws.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DietDTOJsonAdapter(moshi: Moshi) : JsonAdapter<DietDTO>() {
  /**
   * The order of these names matters: selectName returns the matched key's position, and the when
   * branches in fromJson use it. For example, "subtitle" gives 2, and an unknown key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "subtitle",
      "thumbnail_url", "order_position")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * The capacity 29 is the length of the returned label: 21 characters of prefix, 7 for DietDTO
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("DietDTO").append(')') }

  override fun fromJson(reader: JsonReader): DietDTO {
    var id: Int? = null
    var title: String? = null
    var subtitle: String? = null
    var thumbnailUrl: String? = null
    var orderPosition: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null throws at once, naming both the Kotlin property and the JSON
            // key. A repeated key simply overwrites the earlier value.
            id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                "id", reader)
        }
        1 ->
            title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                "title", reader)
        2 -> {
            subtitle = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("subtitle", "subtitle", reader)
        }
        3 -> {
            thumbnailUrl = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("thumbnailUrl", "thumbnail_url", reader)
        }
        4 -> {
            orderPosition = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("orderPosition", "order_position", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This runs only after endObject. Any key never seen leaves its local null, so missingProperty
    // throws and a partial object never yields a DietDTO.
    return DietDTO(
        
          id = id ?: throw Util.missingProperty("id", "id", reader),
        
          title = title ?: throw Util.missingProperty("title", "title", reader),
        
          subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle",
              reader),
        
          thumbnailUrl = thumbnailUrl ?: throw Util.missingProperty("thumbnailUrl",
              "thumbnail_url", reader),
        
          orderPosition = orderPosition ?: throw Util.missingProperty("orderPosition",
              "order_position", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: DietDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value.subtitle)
    writer.name("thumbnail_url")
    stringAdapter.toJson(writer, value.thumbnailUrl)
    writer.name("order_position")
    intAdapter.toJson(writer, value.orderPosition)
    writer.endObject()
  }
}
