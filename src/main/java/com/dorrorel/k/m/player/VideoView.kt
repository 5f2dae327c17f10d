/*
 * Player operations the video presenter invokes: loading a titled video with optional autoplay,
 * and playback controls.
 */
package com.dorrorel.k.m.player

import com.dorrorel.base.BaseView

interface VideoView : BaseView {

    fun loadVideo(title: String, autoplay: Boolean)

    fun play()

    fun pause()

    fun resume()

    fun rewind()

    fun fastForward()

    fun previous()

}
