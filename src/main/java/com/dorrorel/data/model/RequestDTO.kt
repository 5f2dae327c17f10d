/*
 * Models the top-level request JSON, combining nested DTOs such as build, cookie, files, flags and
 * URLs with plain values like country, language, session, signature and timestamp; every property
 * is nullable.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestDTO(
    @Json(name = "ab_tests") val abTests: AbTestsDTO?,
    @Json(name = "build") val build: BuildDTO?,
    @Json(name = "cookie") val cookie: CookieDTO?,
    @Json(name = "cookie_domain") val cookieDomain: String?,
    @Json(name = "country") val country: String?,
    @Json(name = "currency") val currency: String?,
    @Json(name = "expires") val expires: Int?,
    @Json(name = "file_codecs") val fileCodecs: FileCodecsDTO?,
    @Json(name = "files") val files: FilesDTO?,
    @Json(name = "flags") val flags: FlagsDTO?,
    @Json(name = "gc_debug") val gcDebug: GcDebugDTO?,
    @Json(name = "lang") val lang: String?,
    @Json(name = "referrer") val referrer: Any?,
    @Json(name = "sentry") val sentry: SentryDTO?,
    @Json(name = "session") val session: String?,
    @Json(name = "signature") val signature: String?,
    @Json(name = "timestamp") val timestamp: Int?,
    @Json(name = "urls") val urls: UrlsDTO?
)
