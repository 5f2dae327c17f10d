/*
 * Reads and writes FacebookUserDTO as a JSON object with the keys id, first_name, picture and
 * email. fromJson collects each present key into a local and records which keys appeared in a bit
 * mask. It hands both to the class's default-argument constructor, so absent keys take their
 * declared defaults. That constructor is found by reflection once and cached in constructorRef.
 * The string fields share one nullable adapter, picture goes to the PictureDTO adapter, and toJson
 * writes all four names in a fixed order.
 */
package com.dorrorel.data.model.facebook

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FacebookUserDTOJsonAdapter(moshi: Moshi) : JsonAdapter<FacebookUserDTO>() {
    /**
     * Set on the first fromJson call and reused afterwards; volatile, so a reference stored by one
     * thread is seen by other threads.
     */
    @Volatile
    private var constructorRef: Constructor<FacebookUserDTO>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("id", "first_name",
            "picture", "email")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val nullablePictureDTOAdapter: JsonAdapter<PictureDTO?> =
            moshi.adapter(PictureDTO::class.java, emptySet(), "picture")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("FacebookUserDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): FacebookUserDTO {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var picture: PictureDTO? = null
        var email: String? = null
        // A set bit i means parameter i keeps its default, and each key found clears its bit. With
        // only id and email present, mask0 ends as 0xFFFFFFF6, so name and picture use their
        // defaults.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    picture = nullablePictureDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The lookup matches the four values, the int mask and a trailing marker parameter, and
        // null is passed for the marker.
        val localConstructor: Constructor<FacebookUserDTO> = this.constructorRef ?:
        FacebookUserDTO::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, PictureDTO::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
                }
        return localConstructor.newInstance(
                id,
                name,
                picture,
                email,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: FacebookUserDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("picture")
        nullablePictureDTOAdapter.toJson(writer, value.picture)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.endObject()
    }
}
