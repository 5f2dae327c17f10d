/*
 * Notified by ExoPlayerController whenever either player reports STATE_ENDED.
 */
package com.dorrorel.player

interface VideoEndListener {
    fun onVideoEnded()
}
