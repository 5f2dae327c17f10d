/*
 * Converts between ApiTrainingAlertDTO objects and a JSON object with the keys id, days, hour,
 * minute and notification_enabled, using Moshi's streaming reader and writer. fromJson walks the
 * object key by key and hands each value to the field adapter picked by the key's index. It builds
 * the DTO only after the closing brace. toJson writes the same five keys in that fixed order.
 * Every property is required on read: a missing key or a null result fails parsing with
 * JsonDataException.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ApiTrainingAlertDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiTrainingAlertDTO>() {
    /**
     * Order matters: selectName returns the position in this list, so index 0 is id and 4 is
     * notification_enabled, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "days", "hour", "minute",
            "notification_enabled")

    /**
     * Shared by the id, hour and minute fields despite the trainingId label.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "trainingId")

    private val listOfIntAdapter: JsonAdapter<List<Int>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "days")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "isNotificationEnabled")

    /**
     * The capacity of 41 equals the length of the built text: 21 for the prefix, 19 for
     * ApiTrainingAlertDTO and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("ApiTrainingAlertDTO").append(')') }

    public override fun fromJson(reader: JsonReader): ApiTrainingAlertDTO {
        // Each local stays null until its key is read, which is how an absent key is detected
        // after the loop.
        var trainingId: Int? = null
        var days: List<Int>? = null
        var hour: Int? = null
        var minute: Int? = null
        var isNotificationEnabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the input overwrites the earlier value, so the last occurrence
            // wins.
            when (reader.selectName(options)) {
                0 -> trainingId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trainingId",
                        "id", reader)

                1 -> days = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("days",
                        "days", reader)

                2 -> hour = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hour",
                        "hour", reader)

                3 -> minute = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minute",
                        "minute", reader)

                4 -> isNotificationEnabled = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isNotificationEnabled", "notification_enabled",
                                reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the input leaves its local null, and missingProperty throws, naming
        // both the Kotlin property and the JSON key, for example trainingId and id.
        return ApiTrainingAlertDTO(
            trainingId = trainingId ?: throw Util.missingProperty("trainingId", "id", reader),
            days = days ?: throw Util.missingProperty("days", "days", reader),
            hour = hour ?: throw Util.missingProperty("hour", "hour", reader),
            minute = minute ?: throw Util.missingProperty("minute", "minute", reader),
            isNotificationEnabled = isNotificationEnabled ?: throw
                    Util.missingProperty("isNotificationEnabled", "notification_enabled", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: ApiTrainingAlertDTO?): Unit {
        // Callers that need to write null must wrap this adapter with nullSafe, which emits JSON
        // null without reaching this method.
        if (value == null) { throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
                
            }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.trainingId)
        writer.name("days")
        listOfIntAdapter.toJson(writer, value.days)
        writer.name("hour")
        intAdapter.toJson(writer, value.hour)
        writer.name("minute")
        intAdapter.toJson(writer, value.minute)
        writer.name("notification_enabled")
        booleanAdapter.toJson(writer, value.isNotificationEnabled)
        writer.endObject()
    }
}
