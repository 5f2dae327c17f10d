/*
 * Controls a video player screen. On first bind it asks the view to load the video named by title
 * with autoplay on. Each playback command is forwarded to the view as a stateless action object.
 * The only state kept is whether the video has ended, which changes what resume does.
 */
package com.dorrorel.k.m.player

import com.dorrorel.base.BasePresenter
import timber.log.Timber

class VideoPresenter : BasePresenter<VideoView>() {
    var url: String = ""
        set(value) {
            field = value
        }

    var title: String = ""
        set(value) {
            field = value
        }

    /**
     * Set by onVideoEnded and cleared by resume, so only the first resume after the end becomes a
     * rewind.
     */
    private var videoEnded = false

    override fun onFirstBind() {
        super.onFirstBind()
        loadVideo()
    }

    // PUBLIC API

    fun forward() {
        Timber.d("Forward selected")
        executeViewChange(ForwardAction)
    }

    fun rewind() {
        Timber.d("Rewind selected")
        executeViewChange(RewindAction)
    }

    fun previous() {
        Timber.d("Previous selected")
        executeViewChange(PreviousAction)
    }

    fun resume() {
        Timber.d("Resume selected")
        // After the end, resume sends RewindAfterEndAction instead of ResumeAction and resets the
        // flag; the following resume resumes normally.
        if (videoEnded) {
            videoEnded = false
            executeViewChange(RewindAfterEndAction)
        } else executeViewChange(ResumeAction)
    }

    fun pause() {
        Timber.d("Pause selected")
        executeViewChange(PauseAction)
    }

    fun play() {
        executeViewChange(PlayAction)
    }

    fun onProgress(progress: Long) {

    }

    fun onVideoEnded() {
        Timber.d("Video ended")
        videoEnded = true
    }

    // PRIVATE API

    private fun loadVideo() {
        // title must be set before the first bind, since it is read only here and sent with
        // autoplay true.
        executeViewChange { it.loadVideo(title, true) }
    }

    // CHANGES

    object PlayAction : (VideoView) -> Unit {
        override fun invoke(view: VideoView) = view.play()
    }

    object PauseAction : (VideoView) -> Unit {
        override fun invoke(view: VideoView) = view.pause()
    }

    object ResumeAction : (VideoView) -> Unit {
        override fun invoke(view: VideoView) = view.resume()
    }

    object RewindAction : (VideoView) -> Unit {
        override fun invoke(view: VideoView) = view.rewind()
    }

    object ForwardAction : (VideoView) -> Unit {
        override fun invoke(view: VideoView) = view.fastForward()
    }

    object PreviousAction : (VideoView) -> Unit {
        override fun invoke(view: VideoView) = view.previous()
    }

    object RewindAfterEndAction : (VideoView) -> Unit {
        override fun invoke(view: VideoView) = view.rewind()
    }
}
