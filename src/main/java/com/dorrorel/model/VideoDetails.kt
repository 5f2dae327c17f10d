/*
 * Plain holder for one video's id, texts, URLs and duration in milliseconds.
 */
package com.dorrorel.model

data class VideoDetails(
    val id: Long,
    val title: String,
    val description: String,
    val thumbnailUrl: String,
    val videoUrl: String,
    val durationMillis: Long,
)
