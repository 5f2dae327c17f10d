package com.dorrorel.f.f.albums

import com.dorrorel.model.VideoStatus
import com.dorrorel.repository.DietLocalStore
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single

class VideoListUseCase(
    private val videoStatusDataSource: DietLocalStore,
    private val keysDataSource: TokenRepository
) : SchedulingSingle<VideoStatus>() {

    fun getFilteredVideos(
        categoryId: Long,
        skip: Int,
        take: Int,
        showCompleted: Boolean
    ): Single<VideoStatus> {

        // The API token is fetched first; skip and take pass through unchanged as startSkip and
        // take.
        return keysDataSource.getApiToken()
            .flatMapObservable {
                // Only the first emission is kept; an empty stream makes firstOrError fail with
                // NoSuchElementException.
                videoStatusDataSource.queryMeals(
                    it,
                    categoryId,
                    skip,
                    take,
                    showCompleted
                )
            }
            .firstOrError()
            .compose(this::runAsyncReturnOnMain)
    }

    /**
     * Only the first list emitted by getMealsByDate is used, reduced to its first element; an
     * empty list fails with the NullPointerException the player reads as "no status yet".
     */
    fun getFirstVideo(categoryId: Long): Single<VideoStatus> {
        return keysDataSource.getApiToken()
            .flatMapObservable { videoStatusDataSource.getMealsByDate(it, categoryId) }
            .map { it.firstOrNull()!! }
            .firstOrError()
            .compose(this::runAsyncReturnOnMain)
    }
}
