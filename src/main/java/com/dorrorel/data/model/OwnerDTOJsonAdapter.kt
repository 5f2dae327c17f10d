/*
 * Converts JSON objects to OwnerDTO and back with Moshi. fromJson matches keys against options by
 * index, fills six nullable locals and calls the constructor directly. toJson writes the same six
 * keys in a fixed order.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OwnerDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OwnerDTO>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "account_type",
        "id",
        "img",
        "img_2x",
        "name",
        "url"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "accountType"
    )

    /**
     * javaObjectType requests the boxed Integer type so the adapter can yield null, which the
     * nullable id needs.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "id"
    )

    /**
     * The capacity of 30 is 21 characters for "GeneratedJsonAdapter(", 8 for the type name and 1
     * for ')'.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(")
        append("OwnerDTO")
        append(')')
    }

    /**
     * No key is required: an absent key and an explicit JSON null both leave the property null, so
     * the two cases can't be told apart afterward. A repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): OwnerDTO {
        var accountType: String? = null
        var id: Int? = null
        var img: String? = null
        var img2x: String? = null
        var name: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> accountType = nullableStringAdapter.fromJson(reader)
                1 -> id = nullableIntAdapter.fromJson(reader)
                2 -> img = nullableStringAdapter.fromJson(reader)
                3 -> img2x = nullableStringAdapter.fromJson(reader)
                4 -> name = nullableStringAdapter.fromJson(reader)
                5 -> url = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A plain constructor call is enough because every parameter accepts null, so no default
        // mask or reflection is needed.
        return OwnerDTO(
            accountType,
            id,
            img,
            img2x,
            name,
            url
        )
    }

    /**
     * Every key is written on each call, including those whose value is null.
     */
    override fun toJson(writer: JsonWriter, value: OwnerDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("account_type")
        nullableStringAdapter.toJson(writer, value.accountType)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("img")
        nullableStringAdapter.toJson(writer, value.img)
        writer.name("img_2x")
        nullableStringAdapter.toJson(writer, value.img2x)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
