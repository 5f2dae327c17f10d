/*
 * Converts between a JSON object holding one required string under chat_username and a
 * ChatUsernameDTO, reading keys in any order and writing that one key back. fromJson fills a local
 * through the shared string adapter and builds the DTO only after endObject, so both a JSON null
 * and an absent key end in a thrown error.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChatUsernameDTOJsonAdapter(
	moshi: Moshi
) : JsonAdapter<ChatUsernameDTO>() {

	private val options: JsonReader.Options = JsonReader.Options.of("chat_username")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
			emptySet(), "username")

	override fun toString(): String = "GeneratedJsonAdapter(ChatUsernameDTO)"

	override fun fromJson(reader: JsonReader): ChatUsernameDTO {
		var username: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// A JSON null here throws at once, while a repeated key simply overwrites the
				// earlier value.
				0 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
						"chat_username", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return ChatUsernameDTO(
				username = username ?: throw Util.missingProperty("username",
				"chat_username", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value: ChatUsernameDTO?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("chat_username")
		stringAdapter.toJson(writer, value.username)
		writer.endObject()
	}
}
