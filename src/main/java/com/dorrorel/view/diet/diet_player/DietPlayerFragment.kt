/*
 * Plays a video from a URL in a fragment that serves as the VideoView of a VideoPresenter.
 * createArguments builds the argument bundle, and onPresenterReady copies both strings into the
 * presenter. Clicks on the player's control buttons are sent to the presenter, while the VideoView
 * methods here act on one shared ExoPlayerController. Progress and video-end events from that
 * controller are passed back to the presenter. The player is set up in onViewCreated and released
 * through play(), which onDestroyView calls before the base class tears the view down.
 */
package com.dorrorel.view.diet.diet_player

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.lifecycle.ViewModel
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.SimpleExoPlayer
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.k.m.player.VideoPresenter
import com.dorrorel.k.m.player.VideoView
import com.dorrorel.player.ExoPlayerController
import com.dorrorel.player.ProgressListener
import com.dorrorel.player.VideoEndListener
import com.dorrorel.view.BottomNavFragment
import com.dorrorel.view.MainActivity
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.binding.setVisible
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.addBackButton
import com.dorrorel.view.customviews.addBoth
import com.dorrorel.view.customviews.setStatusBackground
import com.dorrorel.view.customviews.toolbarBackground
import com.dorrorel.view.customviews.displayTitle
import com.dorrorel.view.customviews.prepare
import com.dorrorel.view.customviews.show
import kotlinx.android.synthetic.main.fragment_diet_player.*
import timber.log.Timber

class DietPlayerFragment : BaseMvpFragment<VideoPresenter, VideoView>(), BackPressHandler, VideoView,
                           ProgressListener, VideoEndListener, FitBarListener, BottomNavFragment {
    /**
     * Created with the fragment, so it is the one controller behind the player view, the control
     * view and every VideoView method.
     */
    private val playerManager = ExoPlayerController()

    companion object {
        // vuk - video url key, mnk - meal name key
        private const val mnk = "MNK"
        private const val vuk = "VUK"

        @JvmStatic
        fun createArguments(mealName: String, videoUrl: String): Bundle {
            return Bundle().apply {
                putString(mnk, mealName)
                putString(vuk, videoUrl)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_diet_player, container, false)
    }

    /**
     * The progress listener is registered after initPlayer, so it is added to an already
     * initialized controller.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPlayer()
        playerManager.addProgressListener(this)
    }

    /**
     * Runs play(), which releases the player, while playerControlView can still be reached, since
     * play() looks up the time bar inside it.
     */
    override fun onDestroyView() {
        play()
        super.onDestroyView()
    }

    /**
     * The player view and the control view are both attached to the same player instance that the
     * controller returns.
     */
    private fun initPlayer() {
        playerView.setShutterBackgroundColor(Color.TRANSPARENT)
        val player = playerManager.initialize(requireContext())
        playerView.setPlayer(player)
        bindControls(player)
        playerManager.setVideoEndListener(this)
        playerView.requestFocus()
    }

    private fun bindControls(exoPlayer: SimpleExoPlayer) {
        playerControlView.setVisible()
        playerControlView.setPlayer(exoPlayer)
        setupControlButtons(playerControlView)
    }

    /**
     * Each lookup is null-safe, so a control layout without one of these buttons leaves that
     * action unbound and does not crash.
     */
    private fun setupControlButtons(playerControlView: PlayerControlView) {
        playerControlView.findViewById<ImageButton>(R.id.exo_pause)?.setOnClickListener { presenter.pause() }
        playerControlView.findViewById<ImageButton>(R.id.exo_play)?.setOnClickListener { presenter.resume() }
        playerControlView.findViewById<ImageButton>(R.id.exo_ffwd)?.setOnClickListener { presenter.forward() }
        playerControlView.findViewById<ImageButton>(R.id.exo_rew)?.setOnClickListener { presenter.rewind() }
        playerControlView.findViewById<ImageButton>(R.id.exo_prev)?.setOnClickListener { presenter.previous() }

        // The scrub listener added here is the one that addProgressListener later removes.
        val timeBar: DefaultTimeBar? = playerControlView.findViewById(R.id.exo_progress)
        timeBar?.addListener(seekBarListener)
    }

    // Detaches the scrub listener from the time bar
    private fun addProgressListener(playerControlView: PlayerControlView) {
        val timeBar: DefaultTimeBar? = playerControlView.findViewById(R.id.exo_progress)
        timeBar?.let {
            it.removeListener(seekBarListener)
        }
    }

    /**
     * Move and stop events are only logged and do not change playback.
     */
    private val seekBarListener = object : TimeBar.OnScrubListener {

        override fun onScrubMove(timeBar: TimeBar, position: Long) {
            Timber.d("SeekBar Move: $position")
        }

        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            Timber.d("SeekBar Stop: $position")
        }

        override fun onScrubStart(timeBar: TimeBar, position: Long) {
            Timber.d("SeekBar Start: $position")
            // The scrub position is compared with the controller's current position.
            val playerPosition = playerManager.currentPosition
            when {
                position < playerPosition -> {
                }
                position == playerPosition -> {
                }
                else -> {
                }
            }
        }
    }

    /**
     * Forwards each progress tick from the controller to the presenter without changing it.
     */
    override fun onProgress(progressMillis: Long) {
        presenter.onProgress(progressMillis)
    }

    /**
     * Teardown order: the scrub listener is detached and this fragment stops listening for
     * progress before the controller is released, so no callbacks reach it during or after
     * release.
     */
    override fun play() {
        addProgressListener(playerControlView)
        playerManager.removeProgressListener(this)
        playerManager.release()
    }

    override fun pause() {
        playerManager.pause()
    }

    override fun resume() {
        playerManager.resume()
    }

    /**
     * Uses the same 30000L step as rewind, passed straight to the controller.
     */
    override fun fastForward() {
        playerManager.seekForward(30000L)
    }

    override fun rewind() {
        playerManager.seekBackward(30000L)
    }

    override fun previous() {
        playerManager.seekToStart()
    }

    /**
     * The back button pops the back stack or finishes the activity, which is the same exit
     * handleBackPress takes.
     */
    override fun bindFitBar(bar: FitBar) {
        with(bar) {
            prepare()
            addBoth()
            setStatusBackground(R.drawable.drawable_gradient_opacity_30_pink_to_orange_horizontal)
            toolbarBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
            // The title shown is presenter.url, which onPresenterReady fills from the mnk
            // argument.
            displayTitle(presenter.url)
            addBackButton { popBackstackOrFinishActivity() }
            show()
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.selectBottomNavItem(4)
    }

    override fun onPresenterReady(fromStorage: Boolean) {
        // A presenter restored from storage keeps its state, so the arguments are not re-read;
        // nothing is read either when there are no arguments.
        if (fromStorage || arguments == null) return

        // The mnk value goes to presenter.url and the vuk value goes to presenter.title. Each
        // missing key throws IllegalArgumentException, and the mnk check runs first.
        if (requireArguments().containsKey(mnk)) {
            presenter.url = requireArguments().getString(mnk)!!
        } else {
            throw IllegalArgumentException("Failed to get $mnk argument necessary to populate: ${VideoPresenter::class.java.name}")
        }
        if (requireArguments().containsKey(vuk)) {
            presenter.title = requireArguments().getString(vuk)!!
        } else {
            throw IllegalArgumentException("Failed to get $vuk argument necessary to populate: ${VideoPresenter::class.java.name}")
        }
    }

    /**
     * Calls presenter.play() before leaving the screen.
     */
    override fun handleBackPress() {
        presenter.play()
        popBackstackOrFinishActivity()
    }

    override fun getPresenterClass(): Class<VideoPresenter> = VideoPresenter::class.java

    override fun createPresenterFactory(): BasePresenterFactory {
        return object : BasePresenterFactory() {
            override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
                // context must be non-null, and the application context must implement
                // DependenciesProvider, or this throws.
                val metricsReporter = (context!!.applicationContext as DependenciesProvider).getMetricsReporter()
                @Suppress("UNCHECKED_CAST")
                return metricsReporter as T
            }
        }
    }

    /**
     * The autoPlay flag is passed unchanged to the controller, which loads the URL.
     */
    override fun loadVideo(url: String, autoPlay: Boolean) {
        playerManager.playFromURL(url, autoPlay)
    }

    /**
     * Relays the controller's end-of-video callback, registered in initPlayer, to the presenter.
     */
    override fun onVideoEnded() {
        presenter.onVideoEnded()
    }
}
