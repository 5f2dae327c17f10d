/*
 * Converts between ApiHydrationAlertDTO and JSON objects keyed id, start_hour, end_hour and
 * notification_enabled, using Moshi's streaming reader and writer. fromJson matches each name
 * against the options table and reads its value through the shared int or boolean adapter into a
 * nullable local. It builds the DTO only after the object closes. toJson writes the four fields
 * back in that fixed order.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiHydrationAlertDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiHydrationAlertDTO>() {
    /**
     * Order matters: selectName returns the position of the name in this list, so cases 0 to 3 in
     * fromJson must keep matching these names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "start_hour", "end_hour",
        "notification_enabled")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "hydrationId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "isNotificationEnabled")

    /**
     * The capacity 42 is the exact length of the text built below: 21 characters for the prefix,
     * 20 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ApiHydrationAlertDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiHydrationAlertDTO {
        var hydrationId: Int? = null
        var startHour: Int? = null
        var endHour: Int? = null
        var isNotificationEnabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. An explicit JSON null throws at once
            // through unexpectedNull, while an absent key is only caught after endObject.
            when (reader.selectName(options)) {
                0 -> hydrationId = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("hydrationId", "id", reader)
                1 -> startHour = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("startHour", "start_hour", reader)
                2 -> endHour = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("endHour", "end_hour", reader)
                3 -> isNotificationEnabled = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("isNotificationEnabled", "notification_enabled", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local that is still null means its key never appeared, and missingProperty turns that
        // into an error naming both the Kotlin property and the JSON key.
        return ApiHydrationAlertDTO(
            hydrationId = hydrationId ?: throw Util.missingProperty("hydrationId", "id", reader),
            startHour = startHour ?: throw Util.missingProperty("startHour", "start_hour", reader),
            endHour = endHour ?: throw Util.missingProperty("endHour", "end_hour", reader),
            isNotificationEnabled = isNotificationEnabled ?: throw
                Util.missingProperty("isNotificationEnabled", "notification_enabled", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiHydrationAlertDTO?) {
        // Null is rejected here instead of being written as JSON null; callers that need that must
        // wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.hydrationId)
        writer.name("start_hour")
        intAdapter.toJson(writer, value.startHour)
        writer.name("end_hour")
        intAdapter.toJson(writer, value.endHour)
        writer.name("notification_enabled")
        booleanAdapter.toJson(writer, value.isNotificationEnabled)
        writer.endObject()
    }
}
