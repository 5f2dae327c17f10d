/*
 * Converts TrainingSummaryCalendarItemDTO to and from JSON with the keys date, is_training_done
 * and is_today_date. Every field is required. fromJson collects values as keys arrive and throws
 * if any key never appeared, and it throws at once when a key carries JSON null. The date format
 * read and written depends on the Date adapter that the Moshi instance returns.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class TrainingSummaryCalendarItemDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrainingSummaryCalendarItemDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("date", "is_training_done",
      "is_today_date")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "date")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isTrainingDone")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("TrainingSummaryCalendarItemDTO").append(')')
      }

  override fun fromJson(reader: JsonReader): TrainingSummaryCalendarItemDTO {
    var date: Date? = null
    var isTrainingDone: Boolean? = null
    var isTodayDate: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The Elvis throw rejects an explicit null. For example, {"date": null} fails here, naming
        // property date and JSON key date, before the missing-property check below is reached.
        0 -> date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        1 -> isTrainingDone = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isTrainingDone", "is_training_done", reader)
        2 -> isTodayDate = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isTodayDate", "is_today_date", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local that is still null here means its key never appeared. For example, an object with
    // only date and is_today_date throws missingProperty for isTrainingDone.
    return TrainingSummaryCalendarItemDTO(
        date = date ?: throw Util.missingProperty("date", "date", reader),
        isTrainingDone = isTrainingDone ?: throw Util.missingProperty("isTrainingDone",
            "is_training_done", reader),
        isTodayDate = isTodayDate ?: throw Util.missingProperty("isTodayDate", "is_today_date",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TrainingSummaryCalendarItemDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    dateAdapter.toJson(writer, value.date)
    writer.name("is_training_done")
    booleanAdapter.toJson(writer, value.isTrainingDone)
    writer.name("is_today_date")
    booleanAdapter.toJson(writer, value.isTodayDate)
    writer.endObject()
  }
}
