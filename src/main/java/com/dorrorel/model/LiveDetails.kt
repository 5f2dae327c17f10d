/*
 * Plain holder for a live entry's URLs, live flag and optional start time.
 */
package com.dorrorel.model

data class LiveDetails(
    val liveUrl: String,
    val startTimeMilliseconds: Long?,
    val thumbnailUrl: String,
    val isLive: Boolean,
)
