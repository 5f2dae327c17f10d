/*
 * Converts between JSON objects and PictureDTO, so the shape read is {"data":{"url":...}}. The
 * nested object goes to the DataDTO adapter taken from the Moshi instance. Any key other than data
 * is skipped.
 */
package com.dorrorel.data.model.facebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PictureDTOJsonAdapter(moshi: Moshi) : JsonAdapter<PictureDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataDTOAdapter: JsonAdapter<DataDTO> = moshi.adapter(DataDTO::class.java,
            emptySet(), "data")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("PictureDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): PictureDTO {
        reader.beginObject()
        var data: DataDTO? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null data value throws here. A missing data key is caught only when the object
                // is closed. If the key is repeated, the last value is kept.
                0 -> data = dataDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data",
                        "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PictureDTO(
                data = data ?: throw Util.missingProperty("data", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PictureDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataDTOAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
