/*
 * Converts between Moshi JSON strings in year-month-day form and Date values, with JSON null
 * mapped to null both ways. Each call builds a new formatter with the same pattern.
 */
package com.dorrorel.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date adapter that can automatically parse json like 2022-06-16
 */
class DateAdapter: JsonAdapter<Date>() {

    override fun fromJson(reader: JsonReader): Date? {
        return if (reader.peek() != JsonReader.Token.NULL ) reader.nextString().let { text ->
            runCatching {
                // Text that does not fit the pattern, such as "16/06/2022", gives null instead of
                // throwing.
                SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH).parse(text)
            }.getOrNull()
        } else {
            // The null token must be consumed so the reader moves past it.
            reader.nextNull<Unit>()
            null
        }
    }

    override fun toJson(writer: JsonWriter, value: Date?) {
        if (value != null) {
            writer.value(SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH).format(value))
        } else {
            writer.value(null as String?)
        }
    }
}
