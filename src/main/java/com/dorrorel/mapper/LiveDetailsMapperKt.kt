/*
 * Flattens a nested live-stream DTO into LiveDetails. Any missing thumbnail, CDN or URL becomes an
 * empty string, so only the start time can be null.
 */
package com.dorrorel.mapper

import com.dorrorel.data.model.LiveDetailsDTO
import com.dorrorel.model.LiveDetails
import java.text.SimpleDateFormat
import java.util.Locale

fun LiveDetailsDTO.toLiveDetails(): LiveDetails {
    val thumbUrl = video?.thumbs?.x1280 ?: ""

    val defaultCdn = request?.files?.hls?.defaultCdn ?: ""

    // Looks up the HLS entry under the default CDN key. An empty key or a missing entry leaves the
    // URL empty.
    var url = request?.files?.hls?.cdns?.get(defaultCdn)?.url ?: ""
    if (url.isBlank()) {
        // Fall back to the first CDN that provides a URL
        url = request?.files?.hls?.cdns?.values?.firstOrNull { !it.url.isNullOrEmpty() }?.url ?: ""
    }

    val scheduledStartTimeString = video?.liveEvent?.ingest?.scheduledStartTime ?: ""
    val scheduledStartTime = if (scheduledStartTimeString.isNotBlank()) {
        // The Z pattern expects a numeric offset such as +0000. Text that does not match makes
        // parse throw ParseException.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
        dateFormat.parse(scheduledStartTimeString)?.time
    } else null


    // Only the exact status "started" counts as live, and a null event gives false.
    val isLive = video?.liveEvent?.status == "started"

    return LiveDetails(
        liveUrl = url,
        startTimeMilliseconds = scheduledStartTime,
        thumbnailUrl = thumbUrl,
        isLive = isLive
    )
}
