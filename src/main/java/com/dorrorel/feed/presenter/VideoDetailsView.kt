/*
 * Video screen contract covering loading, stop, pause and play states, plus URL display.
 */
package com.dorrorel.feed.presenter

import com.dorrorel.base.BaseView

interface VideoDetailsView : BaseView {

    fun showLoading()

    fun stopPlayback()

    fun showPausedState()

    fun showPlayingState()

    fun showVideoDetails(videoUrl: String?, started: Boolean)
}
