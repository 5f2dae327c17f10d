/*
 * Reads and writes CdnPreferenceDTO as a JSON object through Moshi. fromJson matches each key
 * against the options list, hands "data" to the DataXDTO adapter and both flags to one nullable
 * Boolean adapter, skips unknown keys and leaves absent keys null. toJson always emits all three
 * keys, writing null for null fields.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CdnPreferenceDTOJsonAdapter public constructor(moshi: Moshi) :
    JsonAdapter<CdnPreferenceDTO>() {
    /**
     * The order sets the selectName indexes used below: data is 0, group is 1 and track is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "group", "track")

    private val nullableDataXDTOAdapter: JsonAdapter<DataXDTO?> =
        moshi.adapter(DataXDTO::class.java, emptySet(), "data")

    /**
     * javaObjectType selects the boxed Boolean class so a JSON null can be read as null; this
     * single adapter serves both group and track.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "group")

    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CdnPreferenceDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): CdnPreferenceDTO {
        var dataX: DataXDTO? = null
        var group: Boolean? = null
        var track: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> dataX = nullableDataXDTOAdapter.fromJson(reader)
                1 -> group = nullableBooleanAdapter.fromJson(reader)
                2 -> track = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are consumed whole, so {"data":null,"extra":1} still yields a
                    // CdnPreferenceDTO whose three fields are all null.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CdnPreferenceDTO(
            data = dataX,
            group = group,
            track = track
        )
    }

    override fun toJson(writer: JsonWriter, value: CdnPreferenceDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableDataXDTOAdapter.toJson(writer, value.data)
        writer.name("group")
        nullableBooleanAdapter.toJson(writer, value.group)
        writer.name("track")
        nullableBooleanAdapter.toJson(writer, value.track)
        writer.endObject()
    }
}
