/*
 * Converts UrlsDTO to and from JSON with Moshi's streaming reader and writer. fromJson walks the
 * object key by key. It matches each name against the fixed options list by position and reads the
 * value through one shared nullable-string adapter. toJson writes all fifteen keys back in the
 * same order. The options list and the when branches in fromJson must stay aligned, because
 * selectName returns an index rather than a name.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
    "ArrayInDataClass",
    "RedundantVisibilityModifier",
    "UNUSED_PARAMETER",
    "SENSELESS_COMPARISON",
    "UNUSED_VARIABLE",
    "USELESS_ELVIS",
    "UNUSED_ANONYMOUS_PARAMETER",
    "LocalVariableName",
    "RemoveExplicitTypeArguments",
    "PrivatePropertyName",
    "unused",
    "USELESS_CAST",
    "RedundantExplicitType",
    "REDUNDANT_PROJECTION",
)
public class UrlsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<UrlsDTO>() {
    /**
     * Options encodes the key names once so selectName can match them without building strings,
     * and the position of each name here is the number tested in fromJson, for example "mux_url"
     * is position 9.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "barebone_js", "chromeless_css", "chromeless_js", "css", "fresnel", "fresnel_chunk_url",
        "fresnel_manifest_url", "js", "js_base", "mux_url", "proxy", "sentry_url", "test_imp",
        "three_js", "vuid_js",
    )

    /**
     * One adapter serves every field because all are String?, and it reads a JSON null as Kotlin
     * null; the "bareboneJs" argument is only the property label Moshi uses when reporting errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "bareboneJs",
    )

    /**
     * The builder is presized to 29 characters, exactly the length of
     * "GeneratedJsonAdapter(UrlsDTO)" (21 + 7 + 1).
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("UrlsDTO").append(')')
    }

    /**
     * Every local starts null, so a key missing from the input stays null, and a key given twice
     * ends with its last value.
     */
    override fun fromJson(reader: JsonReader): UrlsDTO {
        var bareboneJs: String? = null
        var chromelessCss: String? = null
        var chromelessJs: String? = null
        var css: String? = null
        var fresnel: String? = null
        var fresnelChunkUrl: String? = null
        var fresnelManifestUrl: String? = null
        var js: String? = null
        var jsBase: String? = null
        var muxUrl: String? = null
        var proxy: String? = null
        var sentryUrl: String? = null
        var testImp: String? = null
        var threeJs: String? = null
        var vuidJs: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a known key, or -1 for any other key.
            when (reader.selectName(options)) {
                0 -> bareboneJs = nullableStringAdapter.fromJson(reader)
                1 -> chromelessCss = nullableStringAdapter.fromJson(reader)
                2 -> chromelessJs = nullableStringAdapter.fromJson(reader)
                3 -> css = nullableStringAdapter.fromJson(reader)
                4 -> fresnel = nullableStringAdapter.fromJson(reader)
                5 -> fresnelChunkUrl = nullableStringAdapter.fromJson(reader)
                6 -> fresnelManifestUrl = nullableStringAdapter.fromJson(reader)
                7 -> js = nullableStringAdapter.fromJson(reader)
                8 -> jsBase = nullableStringAdapter.fromJson(reader)
                9 -> muxUrl = nullableStringAdapter.fromJson(reader)
                10 -> proxy = nullableStringAdapter.fromJson(reader)
                11 -> sentryUrl = nullableStringAdapter.fromJson(reader)
                12 -> testImp = nullableStringAdapter.fromJson(reader)
                13 -> threeJs = nullableStringAdapter.fromJson(reader)
                14 -> vuidJs = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName and skipValue run together so that the unknown value is consumed;
                    // otherwise the next selectName would land on a value instead of a name.
                    reader.skipValue()
                }
            }
        }
        // endObject is reached only after hasNext reports no more keys, and it consumes the
        // closing brace of the object.
        reader.endObject()
        // No field is required, so an empty object {} still yields a UrlsDTO whose properties are
        // all null.
        return UrlsDTO(
            bareboneJs = bareboneJs,
            chromelessCss = chromelessCss,
            chromelessJs = chromelessJs,
            css = css,
            fresnel = fresnel,
            fresnelChunkUrl = fresnelChunkUrl,
            fresnelManifestUrl = fresnelManifestUrl,
            js = js,
            jsBase = jsBase,
            muxUrl = muxUrl,
            proxy = proxy,
            sentryUrl = sentryUrl,
            testImp = testImp,
            threeJs = threeJs,
            vuidJs = vuidJs,
        )
    }

    /**
     * value_ is nullable to match the JsonAdapter signature, but a null is rejected here, and
     * callers who need null output must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: UrlsDTO?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is named even when its value is null; whether such nulls appear in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("barebone_js")
        nullableStringAdapter.toJson(writer, value_.bareboneJs)
        writer.name("chromeless_css")
        nullableStringAdapter.toJson(writer, value_.chromelessCss)
        writer.name("chromeless_js")
        nullableStringAdapter.toJson(writer, value_.chromelessJs)
        writer.name("css")
        nullableStringAdapter.toJson(writer, value_.css)
        writer.name("fresnel")
        nullableStringAdapter.toJson(writer, value_.fresnel)
        writer.name("fresnel_chunk_url")
        nullableStringAdapter.toJson(writer, value_.fresnelChunkUrl)
        writer.name("fresnel_manifest_url")
        nullableStringAdapter.toJson(writer, value_.fresnelManifestUrl)
        writer.name("js")
        nullableStringAdapter.toJson(writer, value_.js)
        writer.name("js_base")
        nullableStringAdapter.toJson(writer, value_.jsBase)
        writer.name("mux_url")
        nullableStringAdapter.toJson(writer, value_.muxUrl)
        writer.name("proxy")
        nullableStringAdapter.toJson(writer, value_.proxy)
        writer.name("sentry_url")
        nullableStringAdapter.toJson(writer, value_.sentryUrl)
        writer.name("test_imp")
        nullableStringAdapter.toJson(writer, value_.testImp)
        writer.name("three_js")
        nullableStringAdapter.toJson(writer, value_.threeJs)
        writer.name("vuid_js")
        nullableStringAdapter.toJson(writer, value_.vuidJs)
        writer.endObject()
    }
}
