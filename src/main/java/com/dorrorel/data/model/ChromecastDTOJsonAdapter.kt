/*
 * Reads and writes ChromecastDTO as a JSON object with optional boolean keys group and track,
 * through one boxed boolean adapter shared by both properties. Neither key is required: an absent
 * or null key leaves its property null, so {"track":true} gives group null and track true.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChromecastDTOJsonAdapter(
	moshi: Moshi
) : JsonAdapter<ChromecastDTO>() {

	private val options: JsonReader.Options = JsonReader.Options.of("group", "track")

	/**
	 * The boxed type lets a JSON null come back as Kotlin null instead of failing.
	 */
	private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
			emptySet(), "group")

	override fun toString(): String = "GeneratedJsonAdapter(ChromecastDTO)"

	override fun fromJson(reader: JsonReader): ChromecastDTO {
		var group: Boolean? = null
		var track: Boolean? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> group = nullableBooleanAdapter.fromJson(reader)
				1 -> track = nullableBooleanAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return ChromecastDTO(
				group = group,
				track = track
		)
	}

	override fun toJson(writer: JsonWriter, value: ChromecastDTO?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("group")
		// A null flag is written as null or dropped, depending on the writer's null setting.
		nullableBooleanAdapter.toJson(writer, value.group)
		writer.name("track")
		nullableBooleanAdapter.toJson(writer, value.track)
		writer.endObject()
	}
}
