/*
 * Reads and writes RequestDTO as a JSON object whose snake_case keys map onto its camelCase
 * properties. The child adapters are looked up from the Moshi instance once, at construction, and
 * both fromJson and toJson hand each field's value to them. fromJson matches each key against the
 * options table by index and collects values into locals. It builds the DTO only after the object
 * closes. toJson writes all eighteen keys in one fixed order.
 */
package com.dorrorel.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RequestDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RequestDTO>() {
    /**
     * selectName returns the position of a matched key in this list, so this order must match the
     * branch numbers in fromJson. Inserting a name shifts every later index: for example, a new
     * key placed before "build" would give "build" index 2 and route its value into cookie.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ab_tests",
        "build", "cookie", "cookie_domain", "country", "currency", "expires",
        "file_codecs", "files", "flags", "gc_debug", "lang", "referrer", "sentry",
        "session", "signature", "timestamp", "urls")

    private val nullableAbTestsDTOAdapter: JsonAdapter<AbTestsDTO?> =
        moshi.adapter(AbTestsDTO::class.java, emptySet(), "abTests")

    private val nullableBuildDTOAdapter: JsonAdapter<BuildDTO?> =
        moshi.adapter(BuildDTO::class.java, emptySet(), "build")

    private val nullableCookieDTOAdapter: JsonAdapter<CookieDTO?> =
        moshi.adapter(CookieDTO::class.java, emptySet(), "cookie")

    /**
     * This one adapter serves all six String fields (cookie_domain, country, currency, lang,
     * session, signature), even though it was looked up under the name "cookieDomain".
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cookieDomain")

    /**
     * The boxed Int type lets a missing or null number come back as null rather than a primitive;
     * expires and timestamp share this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "expires")

    private val nullableFileCodecsDTOAdapter: JsonAdapter<FileCodecsDTO?> =
        moshi.adapter(FileCodecsDTO::class.java, emptySet(), "fileCodecs")

    private val nullableFilesDTOAdapter: JsonAdapter<FilesDTO?> =
        moshi.adapter(FilesDTO::class.java, emptySet(), "files")

    private val nullableFlagsDTOAdapter: JsonAdapter<FlagsDTO?> =
        moshi.adapter(FlagsDTO::class.java, emptySet(), "flags")

    private val nullableGcDebugDTOAdapter: JsonAdapter<GcDebugDTO?> =
        moshi.adapter(GcDebugDTO::class.java, emptySet(), "gcDebug")

    /**
     * Typing referrer as Any lets it hold whatever JSON value arrives: Moshi's object adapter
     * turns objects into maps, arrays into lists and numbers into Double.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "referrer")

    private val nullableSentryDTOAdapter: JsonAdapter<SentryDTO?> =
        moshi.adapter(SentryDTO::class.java, emptySet(), "sentry")

    private val nullableUrlsDTOAdapter: JsonAdapter<UrlsDTO?> =
        moshi.adapter(UrlsDTO::class.java, emptySet(), "urls")

    /**
     * Capacity 32 is the exact length of "GeneratedJsonAdapter(RequestDTO)": 21 characters for the
     * prefix, 10 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("RequestDTO").append(')')
    }

    /**
     * A field absent from the JSON keeps its null. A key that appears twice keeps the value read
     * last, because each branch simply reassigns its local.
     */
    override fun fromJson(reader: JsonReader): RequestDTO {
        var abTests: AbTestsDTO? = null
        var build: BuildDTO? = null
        var cookie: CookieDTO? = null
        var cookieDomain: String? = null
        var country: String? = null
        var currency: String? = null
        var expires: Int? = null
        var fileCodecs: FileCodecsDTO? = null
        var files: FilesDTO? = null
        var flags: FlagsDTO? = null
        var gcDebug: GcDebugDTO? = null
        var lang: String? = null
        var referrer: Any? = null
        var sentry: SentryDTO? = null
        var session: String? = null
        var signature: String? = null
        var timestamp: Int? = null
        var urls: UrlsDTO? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value has to be consumed as well as the name; otherwise the loop's next
                    // selectName would read that value as if it were a key.
                    reader.skipValue()
                }
                0 -> abTests = nullableAbTestsDTOAdapter.fromJson(reader)
                1 -> build = nullableBuildDTOAdapter.fromJson(reader)
                2 -> cookie = nullableCookieDTOAdapter.fromJson(reader)
                3 -> cookieDomain = nullableStringAdapter.fromJson(reader)
                4 -> country = nullableStringAdapter.fromJson(reader)
                5 -> currency = nullableStringAdapter.fromJson(reader)
                6 -> expires = nullableIntAdapter.fromJson(reader)
                7 -> fileCodecs = nullableFileCodecsDTOAdapter.fromJson(reader)
                8 -> files = nullableFilesDTOAdapter.fromJson(reader)
                9 -> flags = nullableFlagsDTOAdapter.fromJson(reader)
                10 -> gcDebug = nullableGcDebugDTOAdapter.fromJson(reader)
                11 -> lang = nullableStringAdapter.fromJson(reader)
                12 -> referrer = nullableAnyAdapter.fromJson(reader)
                13 -> sentry = nullableSentryDTOAdapter.fromJson(reader)
                14 -> session = nullableStringAdapter.fromJson(reader)
                15 -> signature = nullableStringAdapter.fromJson(reader)
                16 -> timestamp = nullableIntAdapter.fromJson(reader)
                17 -> urls = nullableUrlsDTOAdapter.fromJson(reader)
                else -> Unit
            }
        }
        // Consuming the closing brace leaves the reader positioned on whatever follows this object
        // in an enclosing array or object.
        reader.endObject()
        // The DTO is constructed only after the whole object is read, because keys may arrive in
        // any order.
        return RequestDTO(
            abTests = abTests,
            build = build,
            cookie = cookie,
            cookieDomain = cookieDomain,
            country = country,
            currency = currency,
            expires = expires,
            fileCodecs = fileCodecs,
            files = files,
            flags = flags,
            gcDebug = gcDebug,
            lang = lang,
            referrer = referrer,
            sentry = sentry,
            session = session,
            signature = signature,
            timestamp = timestamp,
            urls = urls,
        )
    }

    /**
     * Every key is written, even when its property is null. Whether a null then appears as JSON
     * null or is dropped depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: RequestDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ab_tests")
        nullableAbTestsDTOAdapter.toJson(writer, value.abTests)
        writer.name("build")
        nullableBuildDTOAdapter.toJson(writer, value.build)
        writer.name("cookie")
        nullableCookieDTOAdapter.toJson(writer, value.cookie)
        writer.name("cookie_domain")
        nullableStringAdapter.toJson(writer, value.cookieDomain)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value.country)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value.currency)
        writer.name("expires")
        nullableIntAdapter.toJson(writer, value.expires)
        writer.name("file_codecs")
        nullableFileCodecsDTOAdapter.toJson(writer, value.fileCodecs)
        writer.name("files")
        nullableFilesDTOAdapter.toJson(writer, value.files)
        writer.name("flags")
        nullableFlagsDTOAdapter.toJson(writer, value.flags)
        writer.name("gc_debug")
        nullableGcDebugDTOAdapter.toJson(writer, value.gcDebug)
        writer.name("lang")
        nullableStringAdapter.toJson(writer, value.lang)
        writer.name("referrer")
        nullableAnyAdapter.toJson(writer, value.referrer)
        writer.name("sentry")
        nullableSentryDTOAdapter.toJson(writer, value.sentry)
        writer.name("session")
        nullableStringAdapter.toJson(writer, value.session)
        writer.name("signature")
        nullableStringAdapter.toJson(writer, value.signature)
        writer.name("timestamp")
        nullableIntAdapter.toJson(writer, value.timestamp)
        writer.name("urls")
        nullableUrlsDTOAdapter.toJson(writer, value.urls)
        writer.endObject()
    }
}
