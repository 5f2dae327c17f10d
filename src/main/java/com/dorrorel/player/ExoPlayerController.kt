package com.dorrorel.player

import android.content.Context
import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.ext.cast.i_2
import com.google.android.exoplayer2.n0
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.v
import com.google.android.exoplayer2.upstream.j_2
import com.google.android.exoplayer2.upstream.p
import com.google.android.exoplayer2.util.g0
import com.google.android.exoplayer2.w0
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.m
import com.google.android.gms.common.e_2
import com.dorrorel.R

/**
 * initialize() must run before any other member is used, or the lateinit properties throw.
 */
class ExoPlayerController: PlaybackController {

    private lateinit var exoPlayer: w0
    /**
     * Stays null when cast is unavailable, which turns every castPlayer call into a no-op.
     */
    private var castPlayer: i_2? = null
    private lateinit var mediaDataSourceFactory: j_2.a
    private lateinit var context: Context
    private var videoEndListener: VideoEndListener? = null

    /**
     * Starts at 0; pause() writes it and resume() reads it.
     */
    private var savedPosition: Long = 0
    private var paused = false

    private val progressListeners = mutableListOf<ProgressListener>()

    /**
     * The Handler binds to the Looper of the constructing thread, so this object must be created
     * on a thread that has one.
     */
    private val handler = Handler()
    // Reports the playback position to the listeners every 500 ms until paused
    private val progressRunnable = object : Runnable {
        override fun run() {
            // Returning without reposting ends the loop, and startProgressUpdates() begins it
            // again.
            if (paused)
                return
            val currentPosition = exoPlayer.T()
            progressListeners.forEach {
                it.onProgress(currentPosition)
            }
            handler.postDelayed(this, 500)
        }
    }

    private fun startProgressUpdates() {
        paused = false
        // A delay of 0 posts the first report immediately instead of waiting 500 ms.
        handler.postDelayed(progressRunnable, 0)
    }

    private fun markPaused() {
        paused = true
    }

    fun initialize(context: Context): w0 {
        this.context = context
        initPlayers()
        return exoPlayer
    }

    private fun initPlayers() {
        exoPlayer = w0.b_2(context).a()

        // Cast is attempted only when both the availability check and the cast context lookup
        // succeed.
        if (isCastAvailable()) {
            val castContext = com.google.android.gms.cast.framework.c_2.e()
            if (castContext != null) {
                castPlayer = i_2(castContext)
            }
        }

        val userAgent = g0.V(context, context.getString(R.string.app_name))
        mediaDataSourceFactory = p(context, userAgent)

        // Both players drive the same paused flag and progress loop, so either one can start or
        // stop the reports.
        exoPlayer.q(object : n0.a {
            override fun P(isPlaying: Boolean) {
                if (isPlaying) {
                    startProgressUpdates()
                } else {
                    markPaused()
                }
            }

            override fun y(playWhenReady: Boolean, playbackState: Int) {
                // 4: playback ended
                if (playbackState == 4) {
                    videoEndListener?.onVideoEnded()
                }
            }
        })

        castPlayer?.q(object : n0.a {
            override fun P(isPlaying: Boolean) {
                if (isPlaying) {
                    startProgressUpdates()
                } else {
                    markPaused()
                }
            }

            override fun y(playWhenReady: Boolean, playbackState: Int) {
                // 4: playback ended
                if (playbackState == 4) {
                    videoEndListener?.onVideoEnded()
                }
                // 3: ready, sync the cast position with the local player
                if (playbackState == 3) {
                    castPlayer?.Z(exoPlayer.T())
                }
            }
        })
    }

    private fun isCastAvailable(): Boolean {
        // 0: Play services available
        val playServicesAvailable = e_2.r().i(context) == 0
        return try {
            com.google.android.gms.cast.framework.c_2.e()
            playServicesAvailable
        } catch (ex: Exception) {
            false
        }
    }

    override fun playFromURLStream(url: String, withCast: Boolean) {
        val hlsMediaSource =
            HlsMediaSource.Factory(mediaDataSourceFactory).a(Uri.parse(url))
        exoPlayer.C0(hlsMediaSource, false, false)
        exoPlayer.y(true)
        if (withCast) {
            val mediaInfo = MediaInfo.a(url)
                .c(MediaInfo.STREAM_TYPE_LIVE)
                .b("video/mp4")
                .a()
            val remoteMediaClient = m.a(mediaInfo).a()
            // The cast session starts from the local player's current T() value.
            castPlayer?.F0(remoteMediaClient, exoPlayer.T())
        }
    }

    fun addProgressListener(progressUpdate: ProgressListener) {
        progressListeners.add(progressUpdate)
    }

    fun seekForward(offset: Long) {
        // Capped at K(); for example, T() 10000 plus offset 15000 with K() 20000 gives 20000.
        exoPlayer.Z(
            (exoPlayer.T() + offset).coerceAtMost(
                exoPlayer.K()
            )
        )

        castPlayer?.Z((exoPlayer.T() + offset).coerceAtMost(exoPlayer.K()))
    }

    val currentPosition: Long
        get() {
            return exoPlayer.T()
        }

    fun seekToStart() {
        exoPlayer.Z(0)
        castPlayer?.Z(0)
    }

    /**
     * The availability listener is cleared before H0() so it is not called on a released cast
     * player.
     */
    fun release() {
        exoPlayer.a0()
        exoPlayer.D0()
        castPlayer?.L0(null)
        castPlayer?.H0()
    }

    fun removeProgressListener(progressUpdate: ProgressListener) {
        progressListeners.remove(progressUpdate)
    }

    fun seekBackward(offset: Long) {
        // Floored at 0; for example, T() 3000 minus offset 10000 gives 0.
        exoPlayer.Z(
            (exoPlayer.T() - offset).coerceAtLeast(0)
        )

        castPlayer?.Z((exoPlayer.T() - offset).coerceAtLeast(0))
    }

    fun seekTo(position: Long) {
        exoPlayer.Z(position)

        castPlayer?.Z(position)
    }

    fun setSessionAvailabilityListener(sessionAvailabilityListener: com.google.android.exoplayer2.ext.cast.m) {
        castPlayer?.L0(sessionAvailabilityListener)
    }

    fun setVideoEndListener(videoEndListener: VideoEndListener) {
        this.videoEndListener = videoEndListener
    }

    override fun playFromURL(url: String, playWhenReady: Boolean?, withCast: Boolean) {
        val mediaSource = v.a(mediaDataSourceFactory)
            .a(Uri.parse(url))
        exoPlayer.C0(mediaSource, false, false)
        // A null playWhenReady starts playback, the same as true.
        exoPlayer.y(playWhenReady ?: true)
        if (withCast) {
            val mediaInfo = MediaInfo.a(url)
                .c(MediaInfo.STREAM_TYPE_BUFFERED)
                .b("video/mp4")
                .a()
            val remoteMediaClient = m.a(mediaInfo).a()
            castPlayer?.F0(remoteMediaClient, exoPlayer.T())
        }
    }

    override fun pause(savePosition: Boolean?) {
        if (savePosition != null) {
            this.savedPosition = exoPlayer.T()
        }
        exoPlayer.y(false)
        castPlayer?.y(false)
    }

    override fun resume(restorePosition: Boolean?) {
        if (restorePosition != null) {
            exoPlayer.Z(savedPosition)
        }

        exoPlayer.y(true)
        castPlayer?.y(true)
    }
}
