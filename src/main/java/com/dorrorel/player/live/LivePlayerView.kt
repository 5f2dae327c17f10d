/*
 * Commands that LivePlayerPresenter sends to its view: pre-stream info versus the player, and
 * playback control.
 */
package com.dorrorel.player.live

import com.dorrorel.base.BaseView

interface LivePlayerView : BaseView {

    fun showPlayer()

    /**
     * startTimeMilliseconds may be null, and implementations must accept that.
     */
    fun showStreamInfo(startTimeMilliseconds: Long?, thumbnailUrl: String)

    fun showTitle(title: String)

    fun startPlayback()

    fun navigateBack()

    fun stopPlayback()

    fun releasePlayer()

    fun seekTo(position: Long)
}
