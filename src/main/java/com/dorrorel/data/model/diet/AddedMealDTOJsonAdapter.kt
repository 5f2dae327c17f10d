/*
 * Reads and writes AddedMealDTO as a JSON object with Moshi, without reflection. fromJson walks
 * the object's keys in whatever order they arrive and matches each against the options table by
 * index. It collects the values into nullable locals and builds the DTO only after every required
 * key has been seen. toJson writes the six keys in a fixed order. Both directions use the same
 * three delegate adapters, obtained from the Moshi instance at construction.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** GENERATED -- mirrors the object shape [id, meal_id, meal_type, calories, name, video_url]. */
class AddedMealDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AddedMealDTO>() {

    /**
     * The position of each name here is its branch number in fromJson's when; reordering these
     * strings without the branches would send values into the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "id",
        "meal_id",
        "meal_type",
        "calories",
        "name",
        "video_url",
    )
    /**
     * One Int adapter serves both id and meal_id, and one String adapter serves meal_type, name
     * and video_url.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "deleteId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mealType")
    private val calorieDTOAdapter: JsonAdapter<CalorieDTO> = moshi.adapter(CalorieDTO::class.java, emptySet(), "calorie")

    override fun fromJson(reader: JsonReader): AddedMealDTO {
        var deleteId: Int? = null
        var mealId: Int? = null
        var mealType: String? = null
        var calorie: CalorieDTO? = null
        var name: String? = null
        var videoUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any key fails at once with unexpectedNull rather than
                // counting as absent; a repeated key simply overwrites the earlier value.
                0 -> deleteId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deleteId", "id", reader)
                1 -> mealId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mealId", "meal_id", reader)
                2 -> mealType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mealType", "meal_type", reader)
                3 -> calorie = calorieDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calorie", "calories", reader)
                4 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                5 -> videoUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoUrl", "video_url", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so missingProperty is thrown; for
        // example, an object lacking video_url fails here even though the other five keys parsed.
        return AddedMealDTO(
            deleteId = deleteId ?: throw Util.missingProperty("deleteId", "id", reader),
            mealId = mealId ?: throw Util.missingProperty("mealId", "meal_id", reader),
            mealType = mealType ?: throw Util.missingProperty("mealType", "meal_type", reader),
            calorie = calorie ?: throw Util.missingProperty("calorie", "calories", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            videoUrl = videoUrl ?: throw Util.missingProperty("videoUrl", "video_url", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: AddedMealDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six keys are written every time; the calories value is delegated to the CalorieDTO
        // adapter as a nested object.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.deleteId)
        writer.name("meal_id")
        intAdapter.toJson(writer, value.mealId)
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

    override fun toString(): String = "GeneratedJsonAdapter(${"AddedMealDTO"})"
}
