/*
 * Loads live-stream details once, on first bind, and keeps them so a rebind can redraw the view
 * without loading again. When the stream is live, the view gets a title, the player and, if a
 * position was saved, a seek. Otherwise it gets the start time and thumbnail. Play, stop, release
 * and back selections go straight to the view.
 */
package com.dorrorel.player.live

import com.dorrorel.model.LiveDetails
import com.dorrorel.f.f.live.LiveVideoDetailsSource
import com.dorrorel.base.BasePresenter
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

class LivePlayerPresenter(private val getLiveDetailsUseCase: LiveVideoDetailsSource) : BasePresenter<LivePlayerView>() {

    /**
     * Unset until the first successful load, which is why updateView checks isInitialized.
     */
    private lateinit var liveDetails: LiveDetails
    /**
     * Set from outside and read only by updateView. A value of 0 means no seek. For example, 15000
     * causes seekTo(15000) after showPlayer on the next redraw.
     */
    var playbackPosition = 0L

    override fun onRebind() {
        super.onRebind()
        updateView()
    }

    override fun onFirstBind() {
        super.onFirstBind()
        loadLiveDetails()
    }

    fun onBackSelected() {
        Timber.d("Back selected")
        executeViewChange {
            it.navigateBack()
        }
    }

    private fun updateView() {
        // Details arrive asynchronously; nothing to show until they are loaded.
        if (!::liveDetails.isInitialized) return
        if (liveDetails.isLive) {
            executeViewChange {
                it.showTitle(liveDetails.liveUrl)
            }
            executeViewChange {
                it.showPlayer()
            }
            // The seek is issued after showPlayer, so the player is shown before its position is
            // set.
            if (playbackPosition > 0L) {
                executeViewChange {
                    it.seekTo(playbackPosition)
                }
            }
        } else {
            executeViewChange {
                it.showStreamInfo(liveDetails.startTimeMilliseconds, liveDetails.thumbnailUrl)
            }
        }
    }

    private fun loadLiveDetails() {
        Timber.d("Trying to get live details")

        getLiveDetailsUseCase.loadVideoDetails()
                .subscribe(::getLiveDetailsSuccess, ::getLiveDetailsFailed)
                .addTo(disposables)
    }

    private fun getLiveDetailsSuccess(liveDetails: LiveDetails) {
        Timber.d("Live details received: $liveDetails")
        // Stored before updateView so that the isInitialized guard passes, and so that later
        // rebinds can redraw from it.
        this.liveDetails = liveDetails

        updateView()
    }

    private fun getLiveDetailsFailed(throwable: Throwable) {
        // liveDetails stays uninitialized, so every later updateView returns without changing the
        // view.
        Timber.e(throwable, "Failed to receive live details")
    }

    fun onPlaySelected() {
        Timber.d("Play selected")
        executeViewChange {
            it.startPlayback()
        }
    }

    fun onStopSelected() {
        Timber.d("Stop selected")
        executeViewChange {
            it.stopPlayback()
        }
    }

    fun onReleasePlayerSelected() {
        Timber.d("Release player selected")
        executeViewChange {
            it.releasePlayer()
        }
    }
}
