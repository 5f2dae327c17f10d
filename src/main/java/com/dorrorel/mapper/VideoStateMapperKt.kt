/*
 * Copies LocalVideoStatus field by field between the domain model and the data-layer class of the
 * same name, which is imported under an alias. The two functions are inverses, so a new field must
 * be added to both.
 */
package com.dorrorel.mapper

import com.dorrorel.data.model.LocalVideoStatus as VideoStateData
import com.dorrorel.model.LocalVideoStatus

fun LocalVideoStatus.toData(): VideoStateData {
    return VideoStateData(
        videoID = this.videoID,
        videoNumber = this.videoNumber,
        watchedDateMillis = this.watchedDateMillis,
        isWatched = this.isWatched,
        lockedDateMillis = this.lockedDateMillis,
        isLocked = this.isLocked,
        isIntro = this.isIntro,
    )
}

fun VideoStateData.toDomain(): LocalVideoStatus {
    return LocalVideoStatus(
        videoID = this.videoID,
        videoNumber = this.videoNumber,
        watchedDateMillis = this.watchedDateMillis,
        isWatched = this.isWatched,
        lockedDateMillis = this.lockedDateMillis,
        isLocked = this.isLocked,
        isIntro = this.isIntro
    )
}
