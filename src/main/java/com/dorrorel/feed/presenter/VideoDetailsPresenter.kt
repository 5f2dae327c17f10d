/*
 * Loads details for a fixed video id through VideoDetailsUseCase and passes the URL and a
 * played-once flag to the view. First bind shows loading and starts the fetch; on success the
 * result is cached and displayed, and on failure it is only logged. Rebind redisplays the cached
 * result without fetching again.
 */
package com.dorrorel.feed.presenter

import com.dorrorel.base.BasePresenter
import com.dorrorel.model.VideoDetails
import com.dorrorel.f.f.albums.VideoDetailsUseCase
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

class VideoDetailsPresenter(
    private val getVideoDetailsUseCase: VideoDetailsUseCase
) : BasePresenter<VideoDetailsView>() {

    private var videoDetails: VideoDetails? = null
    private var started = false
    /**
     * This id goes to the use case, and nothing in this class changes it.
     */
    private var videoId = 371489741L

    private fun fetchVideoDetails() {
        // The subscription is added to the base class's disposables rather than kept in a field.
        getVideoDetailsUseCase
            .getVideoDetails(videoId)
            .subscribe(
                ::fetchVideoDetailsSuccess,
                ::fetchVideoDetailsError
            )
            .addTo(disposables)
    }

    private fun fetchVideoDetailsError(throwable: Throwable) {
        Timber.e(throwable, "Failed to fetch video details")
    }

    private fun fetchVideoDetailsSuccess(video: VideoDetails) {
        Timber.d("Video details fetched successfully: $video")
        videoDetails = video

        executeViewChange { view ->
            view.showVideoDetails(video.videoUrl, started)
        }
    }

    override fun onFirstBind() {
        executeViewChange {
            it.showLoading()
        }
        fetchVideoDetails()
    }

    override fun onRebind() {
        super.onRebind()
        executeViewChange {
            it.showLoading()
        }
        // If the fetch has not finished yet, loading stays shown until fetchVideoDetailsSuccess
        // runs.
        videoDetails?.videoUrl?.also {
            executeViewChange { view ->
                view.showVideoDetails(it, started)
            }
        }
    }

    fun onStopClick() {
        executeViewChange {
            it.stopPlayback()
        }
    }

    fun onPauseClick() {
        executeViewChange {
            it.showPausedState()
        }
    }

    fun onPlayClick() {
        // This stays true after pause or stop, so later showVideoDetails calls pass true.
        started = true
        executeViewChange {
            it.showPlayingState()
        }
    }

    override fun unbind() {
        executeViewChange {
            it.stopPlayback()
        }
        super.unbind()
    }
}
