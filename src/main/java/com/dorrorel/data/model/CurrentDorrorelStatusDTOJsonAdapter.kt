/*
 * Parses and writes CurrentDorrorelStatusDTO, mapping the keys current_stage, is_stage_completed
 * and next_stage onto differently named properties. fromJson collects each key into a nullable
 * local, then checks the two required ones only after endObject, so key order does not matter and
 * a missing key is reported once the whole object is read. For example
 * {"current_stage":"a","is_stage_completed":false} yields nextDorrorel null, while dropping
 * is_stage_completed throws.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CurrentDorrorelStatusDTOJsonAdapter(
	moshi: Moshi
) : JsonAdapter<CurrentDorrorelStatusDTO>() {

	private val options: JsonReader.Options = JsonReader.Options.of("current_stage",
			"is_stage_completed", "next_stage")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
			emptySet(), "currentDorrorel")

	/**
	 * A JSON null under is_stage_completed fails either here or at the check in fromJson, and
	 * never reaches the DTO.
	 */
	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
			emptySet(), "isDorrorelDone")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
			emptySet(), "nextDorrorel")

	override fun toString(): String = "GeneratedJsonAdapter(CurrentDorrorelStatusDTO)"

	override fun fromJson(reader: JsonReader): CurrentDorrorelStatusDTO {
		var currentDorrorel: String? = null
		var isDorrorelDone: Boolean? = null
		var nextDorrorel: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// A null current_stage throws right away instead of waiting for the end-of-object
				// check, and a repeated key keeps its last value.
				0 -> currentDorrorel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentDorrorel",
						"current_stage", reader)
				1 -> isDorrorelDone = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDorrorelDone",
						"is_stage_completed", reader)
				// next_stage alone may be null or missing, and either gives nextDorrorel null.
				2 -> nextDorrorel = nullableStringAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return CurrentDorrorelStatusDTO(
				currentDorrorel = currentDorrorel ?: throw Util.missingProperty("currentDorrorel",
						"current_stage", reader),
				isDorrorelDone = isDorrorelDone ?: throw Util.missingProperty("isDorrorelDone",
						"is_stage_completed", reader),
				nextDorrorel = nextDorrorel
		)
	}

	/**
	 * Keys are written in declared order, and a null nextDorrorel goes out as null or is dropped, as
	 * the writer decides.
	 */
	override fun toJson(writer: JsonWriter, value: CurrentDorrorelStatusDTO?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("current_stage")
		stringAdapter.toJson(writer, value.currentDorrorel)
		writer.name("is_stage_completed")
		booleanAdapter.toJson(writer, value.isDorrorelDone)
		writer.name("next_stage")
		nullableStringAdapter.toJson(writer, value.nextDorrorel)
		writer.endObject()
	}
}
