/*
 * Drives local ExoPlayer playback and mirrors it to an optional Cast player. initialize must run
 * first, because it sets the lateinit player, context and data-source factory; any other call
 * before it throws UninitializedPropertyAccessException. The listeners on both players start or
 * stop one shared progress loop on a Handler, and they pass the ended state to the
 * VideoEndListener. Play, seek, pause and resume act on the local player and are repeated on the
 * cast player when one exists. The two switch methods hand the position from one player to the
 * other.
 */
package com.dorrorel.player

import android.content.Context
import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.GoogleApiAvailability
import com.dorrorel.R

class ExoPlayerController: PlaybackController {

    private lateinit var exoPlayer: SimpleExoPlayer
    /**
     * Stays null when Cast is unavailable or the shared CastContext is null. Every cast call uses
     * ?., so without a cast player those calls do nothing.
     */
    private var castPlayer: CastPlayer? = null
    private lateinit var mediaDataSourceFactory: DataSource.Factory
    private lateinit var context: Context
    private var videoEndListener: VideoEndListener? = null

    /**
     * Starts at 0. pause writes it and resume reads it; see the rules at those two methods.
     */
    private var savedPosition: Long = 0
    /**
     * Shared by both players' listeners. Once it is true, progressRunnable returns without posting
     * itself again, which ends the loop.
     */
    private var paused = false

    /**
     * A listener added twice is notified twice per tick; removeProgressListener drops only one
     * occurrence.
     */
    private val progressListeners = mutableListOf<ProgressListener>()

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the controller, so
     * that thread must have a Looper. Progress callbacks run on that thread.
     */
    private val handler = Handler()
    // Reports the playback position to the listeners every 500 ms until paused
    private val progressRunnable = object : Runnable {
        override fun run() {
            if (paused)
                return
            val currentPosition = exoPlayer.currentPosition
            progressListeners.forEach {
                it.onProgress(currentPosition)
            }
            handler.postDelayed(this, 500)
        }
    }

    private fun startProgressUpdates() {
        paused = false
        // Removing any pending post first keeps a single loop running. Otherwise, when both
        // players report isPlaying true, two loops would each post every 500 ms.
        handler.removeCallbacks(progressRunnable)
        handler.postDelayed(progressRunnable, 0)
    }

    private fun markPaused() {
        // Only the flag changes. A post that is already queued still runs once, sees the flag and
        // stops.
        paused = true
    }

    /**
     * Returns the local player that initPlayers has just built.
     */
    fun initialize(context: Context): SimpleExoPlayer {
        this.context = context
        initPlayers()
        return exoPlayer
    }

    private fun initPlayers() {
        exoPlayer = SimpleExoPlayer.Builder(context).build()

        // The Cast player is created only when Play Services are usable and a shared CastContext
        // exists.
        if (isCastAvailable()) {
            val castContext = CastContext.getSharedInstance()
            if (castContext != null) {
                castPlayer = CastPlayer(castContext)
            }
        }

        val userAgent = Util.getUserAgent(context, context.getString(R.string.app_name))
        // Both media-source factories in playFromURL and playFromURLStream read from this factory,
        // so it must be set before either is called.
        mediaDataSourceFactory = DefaultDataSourceFactory(context, userAgent)

        exoPlayer.addListener(object : Player.EventListener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    startProgressUpdates()
                } else {
                    markPaused()
                }
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // The ended state is forwarded on each call reporting STATE_ENDED.
                if (playbackState == Player.STATE_ENDED) {
                    videoEndListener?.onVideoEnded()
                }
            }
        })

        castPlayer?.addListener(object : Player.EventListener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    startProgressUpdates()
                } else {
                    markPaused()
                }
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    videoEndListener?.onVideoEnded()
                }
                // ready: sync the cast position with the local player
                if (playbackState == Player.STATE_READY && exoPlayer.isPlaying) {
                    castPlayer?.seekTo(exoPlayer.currentPosition)
                }
            }
        })
    }

    /**
     * True only when Play Services report 0 and getSharedInstance does not throw. The Play
     * Services check runs outside the try, so an exception from it is not caught here.
     */
    private fun isCastAvailable(): Boolean {
        // 0: Play services available
        val playServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0
        return try {
            CastContext.getSharedInstance()
            playServicesAvailable
        } catch (ex: Exception) {
            false
        }
    }

    override fun playFromURLStream(url: String, withCast: Boolean) {
        val hlsMediaSource =
            HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(Uri.parse(url))
        // Passing false for both resetPosition and resetState keeps the player's existing position
        // and state while the new HLS source is prepared. Playback then starts as soon as the
        // player is ready.
        exoPlayer.prepare(hlsMediaSource, false, false)
        exoPlayer.setPlayWhenReady(true)
        if (withCast) {
            val mediaInfo = MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setContentType("application/x-mpegurl")
                .build()
            val remoteMediaClient = MediaQueueItem.Builder(mediaInfo).build()
            // The cast session starts from the local player's current position.
            castPlayer?.loadItem(remoteMediaClient, exoPlayer.currentPosition)
        }
    }

    fun addProgressListener(progressUpdate: ProgressListener) {
        progressListeners.add(progressUpdate)
    }

    fun seekForward(offset: Long) {
        // Capped at the duration; for example, position 10000 plus offset 15000 with duration 20000 gives 20000.
        exoPlayer.seekTo(
            (exoPlayer.currentPosition + offset).coerceAtMost(
                exoPlayer.duration
            )
        )

        // The cast player follows the local player's position after the clamped seek, not the raw
        // sum.
        castPlayer?.seekTo(exoPlayer.currentPosition)
    }

    val currentPosition: Long
        get() {
            return exoPlayer.currentPosition
        }

    fun seekToStart() {
        exoPlayer.seekTo(0)
        castPlayer?.seekTo(0)
    }

    /**
     * The availability listener is cleared before release() so it is not called on a released cast
     * player.
     */
    fun release() {
        // The player is stopped before it is released. After release, initialize must run again
        // before the controller can be used.
        exoPlayer.stop()
        exoPlayer.release()
        castPlayer?.setSessionAvailabilityListener(null)
        castPlayer?.release()
    }

    fun removeProgressListener(progressUpdate: ProgressListener) {
        progressListeners.remove(progressUpdate)
    }

    fun seekBackward(offset: Long) {
        // Floored at 0; for example, position 3000 minus offset 10000 gives 0.
        exoPlayer.seekTo(
            (exoPlayer.currentPosition - offset).coerceAtLeast(0)
        )

        castPlayer?.seekTo(exoPlayer.currentPosition)
    }

    fun seekTo(position: Long) {
        // No clamping here, unlike seekForward and seekBackward.
        exoPlayer.seekTo(position)

        castPlayer?.seekTo(position)
    }

    /**
     * Without a cast player the listener is dropped and never called.
     */
    fun setSessionAvailabilityListener(sessionAvailabilityListener: SessionAvailabilityListener) {
        castPlayer?.setSessionAvailabilityListener(sessionAvailabilityListener)
    }

    /**
     * A cast session became available: the local player pauses and the cast player goes on from
     * the local position.
     */
    fun switchToCastPlayer() {
        castPlayer?.let {
            exoPlayer.setPlayWhenReady(false)
            it.seekTo(exoPlayer.currentPosition)
            it.setPlayWhenReady(true)
        }
    }

    /**
     * The cast session ended: the local player goes on from the cast player's position.
     */
    fun switchToLocalPlayer() {
        castPlayer?.let {
            it.setPlayWhenReady(false)
            exoPlayer.seekTo(it.currentPosition)
            exoPlayer.setPlayWhenReady(true)
        }
    }

    fun setVideoEndListener(videoEndListener: VideoEndListener) {
        this.videoEndListener = videoEndListener
    }

    override fun playFromURL(url: String, playWhenReady: Boolean?, withCast: Boolean) {
        val mediaSource = ProgressiveMediaSource.Factory(mediaDataSourceFactory)
            .createMediaSource(Uri.parse(url))
        exoPlayer.prepare(mediaSource, false, false)
        // A null playWhenReady is treated as true.
        exoPlayer.setPlayWhenReady(playWhenReady ?: true)
        if (withCast) {
            // Cast loads the URL as a buffered video/mp4 stream, while playFromURLStream loads it
            // as live HLS.
            val mediaInfo = MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("video/mp4")
                .build()
            val remoteMediaClient = MediaQueueItem.Builder(mediaInfo).build()
            castPlayer?.loadItem(remoteMediaClient, exoPlayer.currentPosition)
        }
    }

    override fun pause(savePosition: Boolean?) {
        // Any non-null value saves the position, false included; only null skips it. Through the
        // interface default, pause() with no argument therefore saves the position.
        if (savePosition != null) {
            this.savedPosition = exoPlayer.currentPosition
        }
        exoPlayer.setPlayWhenReady(false)
        castPlayer?.setPlayWhenReady(false)
    }

    override fun resume(restorePosition: Boolean?) {
        // Both null and true restore the saved position; only false skips it. Through the
        // interface default, resume() with no argument does not seek. For example, pause(false) at
        // 42000 followed by resume(null) seeks to 42000.
        if (restorePosition != false) {
            // Only the local player seeks; the cast player resumes from its own position.
            exoPlayer.seekTo(savedPosition)
        }

        exoPlayer.setPlayWhenReady(true)
        castPlayer?.setPlayWhenReady(true)
    }
}
