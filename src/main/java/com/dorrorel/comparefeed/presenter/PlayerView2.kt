package com.dorrorel.comparefeed.presenter

import com.dorrorel.base.BaseView

interface PlayerView2 : BaseView {
    fun setTitle(title: String?)
    fun showPlayerError(message: String)
    fun showUrl(url: String)
    fun setSpeed(speed: Int)
    fun play()
    fun pause()
    fun hideLoading()
    fun close()
    fun showLoading()
    /**
     * Each range is a min and max pair, and seekTo passes the duration along with the position.
     */
    fun setVolumeRange(min: Float, max: Float)
    fun setPanRange(min: Float, max: Float)
    fun setZoomRange(min: Float, max: Float)
    fun seekTo(position: Long, duration: Long)
}
