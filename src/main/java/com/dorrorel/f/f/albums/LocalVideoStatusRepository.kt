/*
 * Saves a video's local status through the data-source repository. The resulting Completable is
 * then composed through the inherited runAsyncReturnOnMain, using CompletableMapper.
 */
package com.dorrorel.f.f.albums

import com.dorrorel.scheduling.SchedulingCompletable
import com.dorrorel.model.LocalVideoStatus
import io.reactivex.Completable

class LocalVideoStatusRepository(
    private val localVideoStatusDataSource: com.dorrorel.repository.LocalVideoStatusRepository,
): SchedulingCompletable() {
    /**
     * The data source takes its arguments in the opposite order: the status first, then the
     * number.
     */
    fun loadVideoStatus(videoNumber: Int, localVideoStatus: LocalVideoStatus): Completable {
        return localVideoStatusDataSource.saveSelection(localVideoStatus, videoNumber).compose(
            CompletableMapper(::runAsyncReturnOnMain)
        )
    }
}
