/*
 * Receives playback positions in milliseconds from ExoPlayerController's progress loop.
 */
package com.dorrorel.player

interface ProgressListener {
    fun onProgress(progress: Long)
}
