/*
 * Wraps single-video status calls on DietLocalStore, each taking a freshly fetched API token and
 * the first value the store emits. markStatus can also clear the stored user profile once its
 * request ends. Both results go through the inherited runAsyncReturnOnMain transformer.
 */
package com.dorrorel.f.f.albums

import com.dorrorel.model.VideoStatus
import com.dorrorel.repository.DietLocalStore
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingSingle
import com.dorrorel.local.storage.PreferencesData
import io.reactivex.Single

class VideoStatusRepository(
        private val videoStatusDataSource: DietLocalStore,
        private val keysDataSource: TokenRepository,
        private val sharedPreferencesData: PreferencesData
) : SchedulingSingle<VideoStatus>() {

    fun fetchStatus(videoId: Long): Single<VideoStatus> {
        return keysDataSource.getApiToken()
                .flatMapObservable { token ->
                    videoStatusDataSource.getMealByDate(token, videoId)
                }
                .firstOrError()
                .compose(this::runAsyncReturnOnMain)
    }

    /**
     * The status request runs whatever the value of clearProfile; the flag only decides whether
     * the profile is cleared afterwards.
     */
    fun markStatus(videoId: Long, clearProfile: Boolean): Single<VideoStatus> {
        return keysDataSource.getApiToken()
                .flatMapObservable { token ->
                    videoStatusDataSource.getMeal(token, videoId)
                }
                .doFinally {
                    // doFinally sits before firstOrError, so it also runs when firstOrError
                    // disposes the stream after its first item. blockingAwait holds that thread
                    // until the profile is cleared.
                    if (clearProfile) {
                        sharedPreferencesData.clearUserProfile()
                                .blockingAwait()
                    }
                }
                .firstOrError()
                .compose(this::runAsyncReturnOnMain)
    }

}
