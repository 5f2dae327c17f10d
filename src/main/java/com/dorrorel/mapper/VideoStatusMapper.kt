/*
 * Maps a video's watch and lock state from its DTO to VideoStatus, then from VideoStatus to
 * LocalVideoStatus with dates as epoch milliseconds.
 */
package com.dorrorel.mapper

import com.dorrorel.data.model.VideoStatusDTO
import com.dorrorel.model.LocalVideoStatus
import com.dorrorel.model.VideoStatus

fun VideoStatusDTO.toDomain(): VideoStatus {
    return VideoStatus(
        id = id,
        videoId = videoId,
        videoOrderId = videoOrderId,
        album = album.toDomain(),
        watchedDateTime = watchedDateTime,
        lockedDateTime = lockedDateTime,
        isWatched = isWatched,
        isLocked = isLocked,
        isIntro = isIntro
    )
}

/**
 * videoOrderId becomes videoNumber, and a missing watched or locked date becomes 0 milliseconds.
 */
fun VideoStatus.toLocalVideoStatus(): LocalVideoStatus {
    return LocalVideoStatus(
        videoID = videoId,
        videoNumber = videoOrderId,
        watchedDateMillis = watchedDateTime?.time ?: 0,
        isWatched = isWatched,
        lockedDateMillis = lockedDateTime?.time ?: 0,
        isLocked = isLocked,
        isIntro = isIntro
    )
}
