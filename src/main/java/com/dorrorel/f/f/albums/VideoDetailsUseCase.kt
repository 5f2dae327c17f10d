/*
 * Loads details for one video id. The access token and the id are zipped, the repository's
 * getVideo builds the request Single, and flatMap subscribes to it so callers get the VideoDetails
 * itself.
 */
package com.dorrorel.f.f.albums

import com.dorrorel.model.VideoDetails
import com.dorrorel.repository.TokenRepository
import com.dorrorel.repository.VimeoRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class VideoDetailsUseCase(
    private val videoDataSource: VimeoRepository,
    private val keysDataSource: TokenRepository
) : SchedulingSingle<VideoDetails>() {

    fun getVideoDetails(videoId: Long): Single<VideoDetails> {
        return Single.zip(
            keysDataSource.getVimeoAccessToken(),
            Single.just(videoId),
            BiFunction<String, Long, Single<VideoDetails>>(videoDataSource::getVideo)
        ).flatMap { it }
            .compose(this::runAsyncReturnOnMain)
    }
}
