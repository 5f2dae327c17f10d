/*
 * Maps a JSON object with five optional keys to CookieDTO and back, keeping a local per property
 * and matching names against options by index. Three adapters cover the five properties, each
 * shared by properties of the same type, and no key is required, so an empty object gives a DTO of
 * all nulls.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CookieDTOJsonAdapter(
	moshi: Moshi
) : JsonAdapter<CookieDTO>() {

	private val options: JsonReader.Options = JsonReader.Options.of("captions", "hd",
			"quality", "scaling", "volume")

	/**
	 * Untyped values arrive in Moshi's generic forms, so {"a":1} under captions becomes a map
	 * whose value is the Double 1.0.
	 */
	private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java,
			emptySet(), "captions")

	/**
	 * A number with a fraction, such as 1.5, or one outside the Int range makes reading hd or
	 * scaling throw.
	 */
	private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
			emptySet(), "hd")

	private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
			emptySet(), "volume")

	override fun toString(): String = "GeneratedJsonAdapter(CookieDTO)"

	override fun fromJson(reader: JsonReader): CookieDTO {
		var captions: Any? = null
		var hd: Int? = null
		var quality: Any? = null
		var scaling: Int? = null
		var volume: Double? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> captions = nullableAnyAdapter.fromJson(reader)
				1 -> hd = nullableIntAdapter.fromJson(reader)
				2 -> quality = nullableAnyAdapter.fromJson(reader)
				3 -> scaling = nullableIntAdapter.fromJson(reader)
				4 -> volume = nullableDoubleAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return CookieDTO(
				captions = captions,
				hd = hd,
				quality = quality,
				scaling = scaling,
				volume = volume
		)
	}

	override fun toJson(writer: JsonWriter, value: CookieDTO?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("captions")
		// Output keys follow declared order, whatever order the input had.
		nullableAnyAdapter.toJson(writer, value.captions)
		writer.name("hd")
		nullableIntAdapter.toJson(writer, value.hd)
		writer.name("quality")
		nullableAnyAdapter.toJson(writer, value.quality)
		writer.name("scaling")
		nullableIntAdapter.toJson(writer, value.scaling)
		writer.name("volume")
		nullableDoubleAdapter.toJson(writer, value.volume)
		writer.endObject()
	}
}
