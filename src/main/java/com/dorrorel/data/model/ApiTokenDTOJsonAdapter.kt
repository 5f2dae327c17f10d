/*
 * Maps JSON objects with access and refresh keys to ApiTokenDTO and back. fromJson records which
 * fields were present in a bit mask and passes it to the data class's synthetic defaults
 * constructor. That constructor is looked up by reflection once and cached in constructorRef, so
 * an absent refresh gets its declared default. toJson writes both fields.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiTokenDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiTokenDTO>() {
    /**
     * Filled lazily in fromJson. Two threads may both look it up and store the same constructor,
     * and volatile makes a stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ApiTokenDTO>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("access", "refresh")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "access")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "refresh")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ApiTokenDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiTokenDTO {
        var access: String? = null
        var refresh: String? = null
        // Bit n stands for the nth constructor parameter. The value -1 starts with every bit set,
        // meaning use the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> access = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("access", "access", reader)
                1 -> {
                    // Example: with refresh present, -1 and 0xfffffffd gives -3, which clears only
                    // bit 1 (value 2). An explicit JSON null is then kept rather than replaced by
                    // the default.
                    refresh = nullableStringAdapter.fromJson(reader)
                    // A value was read, so clear the default bit of "refresh".
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The synthetic defaults constructor applies default values for parameters whose mask bit is still set.
        val localConstructor: Constructor<ApiTokenDTO> = this.constructorRef
            ?: ApiTokenDTO::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker parameter. access has no default, so its absence
        // still throws missingProperty.
        return localConstructor.newInstance(
            access ?: throw Util.missingProperty("access", "access", reader),
            refresh,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiTokenDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The nullable adapter passes a null refresh on to the writer as a null value rather than
        // throwing.
        writer.beginObject()
        writer.name("access")
        stringAdapter.toJson(writer, value.access)
        writer.name("refresh")
        nullableStringAdapter.toJson(writer, value.refresh)
        writer.endObject()
    }
}
