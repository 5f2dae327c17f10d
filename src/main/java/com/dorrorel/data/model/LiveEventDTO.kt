/*
 * Holds the JSON fields of a live event. Every property is nullable, so a missing key decodes to
 * null, and the @Json names keep wire keys such as show_viewer_count.
 */
package com.dorrorel.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveEventDTO(
    @Json(name = "archive")
    val archive: Archive?,
    @Json(name = "id")
    val id: String?,
    @Json(name = "ingest")
    val ingest: Ingest?,
    @Json(name = "sessionUrl")
    val sessionUrl: String?,
    @Json(name = "show_viewer_count")
    val showViewerCount: Boolean?,
    @Json(name = "status")
    val status: String?
)
