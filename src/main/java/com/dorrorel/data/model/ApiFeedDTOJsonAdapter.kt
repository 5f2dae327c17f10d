/*
 * Converts feed records between JSON objects and ApiFeedDTO, mapping snake_case keys such as
 * creation_datetime and photos onto the DTO's properties. Reading walks the object once and routes
 * each key through options to a child adapter that Moshi supplied at construction. A key present
 * with JSON null fails at once, but missing keys are only detected after endObject, when the DTO
 * is built. Writing emits the same seven keys in a fixed order through the same child adapters.
 * The adapter keeps no state between calls, so one instance can serve repeated reads and writes.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * Moshi JSON adapter for [ApiFeedDTO].
 */
class ApiFeedDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiFeedDTO>() {
    /**
     * The position of each name is the index selectName returns, so branches 0 through 6 in
     * fromJson depend on this order; inserting or reordering a name means renumbering those
     * branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "creation_datetime",
            "belly_circumference",
            "hip_circumference",
            "thigh_circumference",
            "photos",
            "feed_photos_local",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "feedId")

    private val dateAdapter: JsonAdapter<Date> =
        moshi.adapter(Date::class.java, emptySet(), "creationDateTime")

    /**
     * One adapter per value type: this float adapter serves all three circumference fields, just
     * as the list adapter below serves both photos and feed_photos_local.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "bellyCircumference")

    /**
     * Typed as a nullable list, so a JSON null for either image key yields a null list instead of
     * an error.
     */
    private val nullableListOfApiFeedImageDTOAdapter: JsonAdapter<List<ApiFeedImageDTO>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ApiFeedImageDTO::class.java),
            emptySet(),
            "images",
        )

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ApiFeedDTO").append(')')
    }

    /**
     * Locals start null so that, after the loop, null means the key never appeared; if a key
     * occurs twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): ApiFeedDTO {
        var feedId: Int? = null
        var creationDateTime: Date? = null
        var bellyCircumference: Float? = null
        var hipCircumference: Float? = null
        var thighCircumference: Float? = null
        var images: List<ApiFeedImageDTO>? = null
        var localImages: List<ApiFeedImageDTO>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options; that branch skips both the name and
            // its value, so unrecognised keys are ignored.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // An explicit null fails here with unexpectedNull, while an absent key is reported
                // later by missingProperty; for example {"id":null} fails on this line, whereas {}
                // fails when the DTO is built.
                0 -> feedId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("feedId", "id", reader)
                1 -> creationDateTime = dateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("creationDateTime", "creation_datetime", reader)
                2 -> bellyCircumference = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bellyCircumference", "belly_circumference", reader)
                3 -> hipCircumference = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hipCircumference", "hip_circumference", reader)
                4 -> thighCircumference = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("thighCircumference", "thigh_circumference", reader)
                // The image lists get no null check, so an absent key and a JSON null both leave
                // the list null; each element is decoded by whatever adapter Moshi resolved for
                // ApiFeedImageDTO.
                5 -> images = nullableListOfApiFeedImageDTOAdapter.fromJson(reader)
                6 -> localImages = nullableListOfApiFeedImageDTOAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Required values are checked in argument order, so when several are missing, the first
        // one reported is the earliest in this list, starting with feedId.
        return ApiFeedDTO(
            feedId = feedId ?: throw Util.missingProperty("feedId", "id", reader),
            creationDateTime = creationDateTime ?: throw Util.missingProperty(
                "creationDateTime",
                "creation_datetime",
                reader,
            ),
            bellyCircumference = bellyCircumference ?: throw Util.missingProperty(
                "bellyCircumference",
                "belly_circumference",
                reader,
            ),
            hipCircumference = hipCircumference ?: throw Util.missingProperty(
                "hipCircumference",
                "hip_circumference",
                reader,
            ),
            thighCircumference = thighCircumference ?: throw Util.missingProperty(
                "thighCircumference",
                "thigh_circumference",
                reader,
            ),
            images = images,
            localImages = localImages,
        )
    }

    /**
     * Throws on a null DTO rather than writing JSON null, so callers that need null output must
     * wrap the adapter with nullSafe. Every key is named on every call, in the same order as
     * options, and a null list is passed to the writer as a null value.
     */
    override fun toJson(writer: JsonWriter, value: ApiFeedDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.feedId)
        writer.name("creation_datetime")
        dateAdapter.toJson(writer, value.creationDateTime)
        writer.name("belly_circumference")
        floatAdapter.toJson(writer, value.bellyCircumference)
        writer.name("hip_circumference")
        floatAdapter.toJson(writer, value.hipCircumference)
        writer.name("thigh_circumference")
        floatAdapter.toJson(writer, value.thighCircumference)
        writer.name("photos")
        nullableListOfApiFeedImageDTOAdapter.toJson(writer, value.images)
        writer.name("feed_photos_local")
        nullableListOfApiFeedImageDTOAdapter.toJson(writer, value.localImages)
        writer.endObject()
    }
}
