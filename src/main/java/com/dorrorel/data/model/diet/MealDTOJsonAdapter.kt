/*
 * Converts MealDTO to and from a JSON object with the keys id, meal_type, calories, name and
 * video_url. The constructor asks the Moshi instance for each field adapter once, and fromJson and
 * toJson then reuse those adapters. Reading puts each value into a nullable local and builds
 * MealDTO only after the object closes, so the keys may arrive in any order. Writing always emits
 * all five keys in a fixed order, and it uses the same names that reading expects.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class MealDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MealDTO>() {
    /**
     * selectName returns the position of the matched key in this list, and the when branches in
     * fromJson rely on that position (0 to 4). Reordering these names without renumbering the
     * branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "meal_type", "calories",
            "name", "video_url")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * One String adapter serves mealType, name and videoUrl, even though it is labelled
     * "mealType".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "mealType")

    private val calorieDTOAdapter: JsonAdapter<CalorieDTO> = moshi.adapter(CalorieDTO::class.java,
            emptySet(), "calorie")

    /**
     * The capacity of 29 matches the result exactly: "GeneratedJsonAdapter(" is 21 characters,
     * plus 7 for "MealDTO", plus 1 for ")".
     */
    public override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("MealDTO").append(')') }

    public override fun fromJson(reader: JsonReader): MealDTO {
        var id: Int? = null
        var mealType: String? = null
        var calorie: CalorieDTO? = null
        var name: String? = null
        var videoUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but holds JSON null fails at once with unexpectedNull. A
                // key that is absent fails later with missingProperty. If a key appears twice, the
                // later value overwrites the earlier one.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> mealType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mealType",
                        "meal_type", reader)
                2 -> calorie = calorieDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calorie",
                        "calories", reader)
                3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                4 -> videoUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoUrl",
                        "video_url", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName and skipValue together move past both the unknown key and its whole
                    // value, nested content included, so the loop stays in step.
                    reader.skipValue()
                }
            }
        }
        // The object is closed before any field is checked. For example, input without "video_url"
        // throws missingProperty naming both videoUrl and video_url.
        reader.endObject()
        return MealDTO(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            mealType = mealType ?: throw Util.missingProperty("mealType", "meal_type", reader),
            calorie = calorie ?: throw Util.missingProperty("calorie", "calories", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            videoUrl = videoUrl ?: throw Util.missingProperty("videoUrl", "video_url", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: MealDTO?) {
        // This adapter rejects a null top-level value, and only a nullSafe wrapper lets null
        // through.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("meal_type")
        stringAdapter.toJson(writer, value.mealType)
        writer.name("calories")
        calorieDTOAdapter.toJson(writer, value.calorie)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("video_url")
        stringAdapter.toJson(writer, value.videoUrl)
        writer.endObject()
    }
}
