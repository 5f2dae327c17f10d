/*
 * Gets an access token, pairs it with a fixed album id to request that album's videos, and gathers
 * them into one list sorted by creation time.
 */
package com.dorrorel.f.f.albums

import com.dorrorel.model.Video
import com.dorrorel.repository.TokenRepository
import com.dorrorel.repository.VimeoRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.Comparator

class AlbumVideosUseCase(
    private val videoDataSource: VimeoRepository,
    private val keysDataSource: TokenRepository
) : SchedulingSingle<List<Video>>() {

    private val newsAlbumId = 6548644L

    fun getAlbumVideos(): Single<List<Video>> {

        // If the token Single fails, zip fails and no video request is made.
        return Single.zip(
            keysDataSource.getVimeoAccessToken(),
            Single.just(newsAlbumId),
            BiFunction<String, Long, Observable<Video>>(videoDataSource::getAlbumVideos)
        )
            .flatMapObservable { it }
            // newest first
            .toSortedList(Comparator { o1, o2 ->
                when {
                    // The result is negated: with o1 at 100 ms and o2 at 200 ms, the -1 becomes 1,
                    // so o2 sorts first.
                    o1.creationDateMillis < o2.creationDateMillis -> -1
                    o1.creationDateMillis == o2.creationDateMillis -> 0
                    else -> 1
                } * -1
            })
            .compose(this::runAsyncReturnOnMain)
    }
}
