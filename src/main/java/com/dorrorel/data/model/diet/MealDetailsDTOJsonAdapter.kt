/*
 * Reads and writes MealDetailsDTO as a JSON object with eight keys, and it follows the same
 * pattern as the MealDTO adapter. The constructor obtains one adapter per field type from Moshi,
 * including a parameterized adapter for the ingredient list. fromJson gathers values in any key
 * order into nullable locals, skips unknown keys, and builds the DTO only after the object closes.
 * toJson writes every property under the key names that fromJson matches, so written output can be
 * read back.
 */
package com.dorrorel.data.model.diet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class MealDetailsDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MealDetailsDTO>() {
    /**
     * The index of each name here is the branch number in fromJson (0 to 7). Adding, removing or
     * reordering a name requires renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "diet_type", "meal_type",
            "recipe", "calories", "ingredients_detail", "name", "video_url")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * This single String adapter is reused for dietType, mealType, name and videoUrl, despite its
     * "dietType" label.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "dietType")

    private val recipeContainerDTOAdapter: JsonAdapter<RecipeContainerDTO> =
            moshi.adapter(RecipeContainerDTO::class.java, emptySet(), "recipeContainer")

    private val calorieDTOAdapter: JsonAdapter<CalorieDTO> = moshi.adapter(CalorieDTO::class.java,
            emptySet(), "calorie")

    /**
     * Types.newParameterizedType builds the List<IngredientDTO> type, so each array element is
     * decoded through the IngredientDTO adapter that Moshi supplies.
     */
    private val listOfIngredientDTOAdapter: JsonAdapter<List<IngredientDTO>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, IngredientDTO::class.java),
            emptySet(), "ingredients")

    /**
     * 36 is the exact length of the result: 21 for "GeneratedJsonAdapter(", plus 14 for
     * "MealDetailsDTO", plus 1 for ")".
     */
    public override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("MealDetailsDTO").append(')') }

    public override fun fromJson(reader: JsonReader): MealDetailsDTO {
        var id: Int? = null
        var dietType: String? = null
        var mealType: String? = null
        var recipeContainer: RecipeContainerDTO? = null
        var calorie: CalorieDTO? = null
        var ingredients: List<IngredientDTO>? = null
        var name: String? = null
        var videoUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for any known key throws unexpectedNull right away, with both
                // the property name and the JSON name. A repeated key keeps its last value.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> dietType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dietType",
                        "diet_type", reader)
                2 -> mealType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mealType",
                        "meal_type", reader)
                // The nested "recipe" object is handed whole to its own adapter, which consumes it
                // before the loop continues.
                3 -> recipeContainer = recipeContainerDTOAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("recipeContainer", "recipe", reader)
                4 -> calorie = calorieDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calorie",
                        "calories", reader)
                // An empty array yields an empty list and is accepted. Only a null array or a
                // missing key is rejected.
                5 -> ingredients = listOfIngredientDTOAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("ingredients", "ingredients_detail", reader)
                6 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                7 -> videoUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoUrl",
                        "video_url", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName consumes the unknown key and skipValue
                    // consumes its value, even when that value is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        // Presence checks run only after the whole object is consumed. For example, input lacking
        // "recipe" fails with missingProperty for recipeContainer/recipe, even if every other key
        // is valid.
        reader.endObject()
        return MealDetailsDTO(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            dietType = dietType ?: throw Util.missingProperty("dietType", "diet_type", reader),
            mealType = mealType ?: throw Util.missingProperty("mealType", "meal_type", reader),
            recipeContainer = recipeContainer ?: throw Util.missingProperty("recipeContainer", "recipe",
                    reader),
            calorie = calorie ?: throw Util.missingProperty("calorie", "calories", reader),
            ingredients = ingredients ?: throw Util.missingProperty("ingredients",
                    "ingredients_detail", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            videoUrl = videoUrl ?: throw Util.missingProperty("videoUrl", "video_url", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: MealDetailsDTO?) {
        // A null top-level value is refused here, and only a nullSafe wrapper turns null into JSON
        // null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The eight keys are written in declaration order, and the ingredient list is written as a
        // JSON array through the list adapter.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("diet_type")
        stringAdapter.toJson(writer, value.dietType)
        writer.name("meal_type")
        stringAdapter.toJson(writer, value.mealType)
        writer.name("recipe")
        recipeContainerDTOAdapter.toJson(writer, value.recipeContainer)
        writer.name("calories")
        calorieDTOAdapter.toJson(writer, value.calorie)
        writer.name("ingredients_detail")
        listOfIngredientDTOAdapter.toJson(writer, value.ingredients)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("video_url")
        stringAdapter.toJson(writer, value.videoUrl)
        writer.endObject()
    }
}
