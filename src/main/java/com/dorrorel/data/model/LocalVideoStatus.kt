/*
 * Tracks one video's local progress. The watched and locked states each pair a flag with a
 * millisecond date; the defaults of false and 0 make a new status unwatched and unlocked.
 */
package com.dorrorel.data.model

data class LocalVideoStatus(
    val videoID: Long,
    var videoNumber: Int,
    var watchedDateMillis: Long = 0,
    var isWatched: Boolean = false,
    var lockedDateMillis: Long = 0,
    var isLocked: Boolean = false,
    val isIntro: Boolean,
){
    override fun toString(): String {
        return "LocalVideoStatusDTO(videoID=$videoID, videoNumber=$videoNumber, watchedDateMillis=$watchedDateMillis, isWatched=$isWatched, lockedDateMillis=$lockedDateMillis, isLocked=$isLocked, isIntro=$isIntro)"
    }
}
