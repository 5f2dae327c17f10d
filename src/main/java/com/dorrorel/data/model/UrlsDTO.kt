/*
 * Holds a JSON object of fifteen optional string fields, each filled from the snake_case key named
 * in its @Json annotation.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true has Moshi use the dedicated UrlsDTOJsonAdapter class, and because every
 * property is nullable, a key absent from the JSON leaves that property null rather than failing.
 */
@JsonClass(generateAdapter = true)
data class UrlsDTO(
    @Json(name = "barebone_js")
    val bareboneJs: String?,
    @Json(name = "chromeless_css")
    val chromelessCss: String?,
    @Json(name = "chromeless_js")
    val chromelessJs: String?,
    @Json(name = "css")
    val css: String?,
    @Json(name = "fresnel")
    val fresnel: String?,
    @Json(name = "fresnel_chunk_url")
    val fresnelChunkUrl: String?,
    @Json(name = "fresnel_manifest_url")
    val fresnelManifestUrl: String?,
    @Json(name = "js")
    val js: String?,
    @Json(name = "js_base")
    val jsBase: String?,
    @Json(name = "mux_url")
    val muxUrl: String?,
    @Json(name = "proxy")
    val proxy: String?,
    @Json(name = "sentry_url")
    val sentryUrl: String?,
    @Json(name = "test_imp")
    val testImp: String?,
    @Json(name = "three_js")
    val threeJs: String?,
    @Json(name = "vuid_js")
    val vuidJs: String?
)
