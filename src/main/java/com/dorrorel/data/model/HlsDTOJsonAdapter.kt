/*
 * Maps HlsDTO to and from a JSON object with the keys "cdns", "default_cdn" and "separate_av".
 * fromJson loops over the object's names and matches each one against the options table by index.
 * A repeated key keeps the last value seen, names not in the table are skipped, and missing keys
 * stay null. toJson writes the three keys in that fixed order.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class HlsDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HlsDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cdns", "default_cdn", "separate_av")

    private val nullableMapOfStringCdnDTOAdapter: JsonAdapter<Map<String, CdnDTO>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, CdnDTO::class.java), emptySet(), "cdns")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "defaultCdn")

    /**
     * javaObjectType asks for the boxed Boolean adapter, which accepts JSON null; the primitive
     * boolean adapter would reject it.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "separateAv")

    /**
     * Capacity 28 is the exact length: 21 characters for the prefix, 6 for "HlsDTO" and 1 for the
     * parenthesis.
     */
    public override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("HlsDTO").append(')') 
    }

    public override fun fromJson(reader: JsonReader): HlsDTO {
        reader.beginObject()
        var cdns: Map<String, CdnDTO>? = null
        var defaultCdn: String? = null
        var separateAv: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cdns = nullableMapOfStringCdnDTOAdapter.fromJson(reader)
                1 -> defaultCdn = nullableStringAdapter.fromJson(reader)
                2 -> separateAv = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HlsDTO(
            cdns = cdns,
            defaultCdn = defaultCdn,
            separateAv = separateAv
        )
    }

    public override fun toJson(writer: JsonWriter, value_: HlsDTO?): Unit {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cdns")
        nullableMapOfStringCdnDTOAdapter.toJson(writer, value_.cdns)
        writer.name("default_cdn")
        nullableStringAdapter.toJson(writer, value_.defaultCdn)
        writer.name("separate_av")
        nullableBooleanAdapter.toJson(writer, value_.separateAv)
        writer.endObject()
    }
}
