/*
 * Converts CalorieDTO to and from a JSON object through Moshi. Both directions share one nullable
 * Int adapter and the four-key options table. Unlike the meal adapter, reading never fails on
 * absent or null fields.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** GENERATED -- mirrors the `{"amount","protein","carbs","fat"}` object shape. */
class CalorieDTOJsonAdapter(moshi: Moshi) : JsonAdapter<CalorieDTO>() {

    private val options = JsonReader.Options.of("amount", "protein", "carbs", "fat")
    /**
     * javaObjectType requests the boxed Integer adapter, which accepts JSON null, rather than the
     * primitive int one.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "amount")

    override fun fromJson(reader: JsonReader): CalorieDTO {
        var amount: Int? = null
        var protein: Int? = null
        var carbs: Int? = null
        var fat: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key given as null and a key left out both end up null here; a duplicate key
                // keeps its last value.
                0 -> amount = nullableIntAdapter.fromJson(reader)
                1 -> protein = nullableIntAdapter.fromJson(reader)
                2 -> carbs = nullableIntAdapter.fromJson(reader)
                3 -> fat = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are consumed whole, so extra nutrients in the payload are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} yields CalorieDTO(null, null, null, null).
        return CalorieDTO(amount, protein, carbs, fat)
    }

    override fun toJson(writer: JsonWriter, value: CalorieDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        nullableIntAdapter.toJson(writer, value.amount)
        writer.name("protein")
        nullableIntAdapter.toJson(writer, value.protein)
        writer.name("carbs")
        nullableIntAdapter.toJson(writer, value.carbs)
        writer.name("fat")
        nullableIntAdapter.toJson(writer, value.fat)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"CalorieDTO"})"
}
