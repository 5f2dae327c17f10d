/*
 * The playback operations ExoPlayerController implements. The default values let callers leave out
 * casting, auto-play and position flags.
 */
package com.dorrorel.player

interface PlaybackController {
    fun playFromURLStream(url: String, withCast: Boolean = false)
    fun playFromURL(url: String, playWhenReady: Boolean? = true, withCast: Boolean = false)
    fun pause(savePosition: Boolean? = false)
    fun resume(restorePosition: Boolean? = false)
}
