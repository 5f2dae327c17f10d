/*
 * Converts single feed images between JSON objects and ApiFeedImageDTO. fromJson requires id, type
 * and url but treats feed as optional, and records in a bitmask whether feed was seen. It then
 * builds the instance through the class's defaults-aware constructor, obtained by reflection, so
 * an absent feed takes the Kotlin default. That constructor is looked up on first use and cached
 * in constructorRef. toJson writes all four keys in options order.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JSON adapter for [ApiFeedImageDTO].
 */
class ApiFeedImageDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiFeedImageDTO>() {
    /**
     * Indices 0 to 3 match the fromJson branches; feed, at index 3, is also the fourth constructor
     * parameter, whose default flag is bit 3 of mask0.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "type",
            "url",
            "feed",
        )

    /**
     * Shared by id and feed, just as stringAdapter serves both type and url.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "imageId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "imageType")

    @Volatile
    private var constructorRef: Constructor<ApiFeedImageDTO>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ApiFeedImageDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiFeedImageDTO {
        var imageId: Int? = null
        var imageType: String? = null
        var imageUrl: String? = null
        // feedId starts at 0 and mask0 at -1 (all bits set); while bit 3 stays set, the 0 is only
        // a placeholder, which the constructor replaces with the declared default of -1.
        var feedId = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> imageId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("imageId", "id", reader)
                1 -> imageType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("imageType", "type", reader)
                2 -> imageUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("imageUrl", "url", reader)
                3 -> {
                    feedId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("feedId", "feed", reader)
                    // Clearing bit 3 (value 8) turns -1 into -9, so for {"feed":42} the
                    // constructor keeps 42; a JSON null for feed throws before the bit is cleared.
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
            }
        }
        reader.endObject()
        // The defaults constructor applies feedId's default value when its bit in mask0 is still set.
        val localConstructor: Constructor<ApiFeedImageDTO> = constructorRef ?: ApiFeedImageDTO::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // The arguments follow the order of the looked-up signature: the three required values,
        // feedId, the mask, and then null for the marker parameter. A missing id, type or url
        // throws missingProperty before the constructor is called.
        return localConstructor.newInstance(
            imageId ?: throw Util.missingProperty("imageId", "id", reader),
            imageType ?: throw Util.missingProperty("imageType", "type", reader),
            imageUrl ?: throw Util.missingProperty("imageUrl", "url", reader),
            feedId,
            mask0,
            null,
        )
    }

    /**
     * feed is always written, so an instance read from JSON without a feed key is written back
     * with feed set to -1.
     */
    override fun toJson(writer: JsonWriter, value: ApiFeedImageDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.imageId)
        writer.name("type")
        stringAdapter.toJson(writer, value.imageType)
        writer.name("url")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("feed")
        intAdapter.toJson(writer, value.feedId)
        writer.endObject()
    }
}
