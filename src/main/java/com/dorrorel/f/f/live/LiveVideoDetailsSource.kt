/*
 * Fetches the video whose id is the build constant VIMEO_LIVE_ID, reads the first run of digits in
 * its description as a live id, and loads that live's details. The access token and video id are
 * zipped into a nested Single of video details, which is flattened, parsed through the regex and
 * VideoIdParser, and passed to the live repository. The whole chain is then composed with the
 * inherited runAsyncReturnOnMain.
 */
package com.dorrorel.f.f.live

import com.dorrorel.app.BuildConfig
import com.dorrorel.model.LiveDetails
import com.dorrorel.model.VideoDetails
import com.dorrorel.repository.LiveDetailsRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.repository.VimeoRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Loads the live details of the Vimeo live video configured in the build.
 */
class LiveVideoDetailsSource(
        private val liveDataSource: LiveDetailsRepository,
        private val videoDataSource: VimeoRepository,
        private val keysDataSource: TokenRepository
) : SchedulingSingle<LiveDetails>() {
    private val idRegex = "\\d+".toRegex()

    fun loadVideoDetails(): Single<LiveDetails> {
        val videoIdObservable = Single.just(BuildConfig.VIMEO_LIVE_ID)
        // ZipCombiner hands the token and id to getVideo, which itself returns a Single, so zip
        // yields Single<Single<VideoDetails>> and the flatMap with SingleUnwrapper subscribes to
        // the inner one.
        val videoDetailsSingle = Single.zip(keysDataSource.getVimeoAccessToken(),
                videoIdObservable, ZipCombiner<String, Long, Single<VideoDetails>>(videoDataSource::getVideo))
                .flatMap(SingleUnwrapper)
        // The live id is the first number found in the video details
        return videoDetailsSingle.map({ it -> idRegex.find(it.description)?.value ?: "" })
                .map(VideoIdParser)
                .flatMap(liveDataSource::getLiveDetails)
                .compose(ReturnOnMainTransformer(::runAsyncReturnOnMain))
    }

    /**
     * A description without digits maps to an empty string, which parseLong rejects with
     * NumberFormatException, failing the Single; a description such as "Stream 4521 tonight"
     * yields 4521.
     */
    private object VideoIdParser : Function<String, Long> {
        override fun apply(it: String): Long {
            return java.lang.Long.parseLong(it)
        }
    }

    private object SingleUnwrapper : Function<Single<VideoDetails>, Single<VideoDetails>> {
        override fun apply(it: Single<VideoDetails>): Single<VideoDetails> {
            unwrapSingle(it)
            return it
        }

        private fun unwrapSingle(it: Single<VideoDetails>): Single<VideoDetails> {
            return it
        }
    }
}
