/*
 * Hosts the video player screen and works as the passive view of an MVP pair. It builds an
 * ExoPlayerController-backed player, attaches it to the PlayerView, and shows one of two control
 * views: a full set or one whose forward scrubbing is undone. Control clicks go to the presenter,
 * which calls back view-interface methods that seek, pause, resume or close. The layout adapts to
 * orientation: landscape fills the screen and hides the bars, portrait fits the video and shows a
 * styled FitBar. Arguments give the video and album to the presenter, and snackbars, confirmation
 * dialogs and a support email cover the error paths.
 */
package com.dorrorel.view.player

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.material.snackbar.Snackbar
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.ViewIds
import com.dorrorel.model.Album
import com.dorrorel.model.ErrorBody
import com.dorrorel.model.TrainingSummary
import com.dorrorel.model.Video
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.player.ExoPlayerController
import com.dorrorel.player.ProgressListener
import com.dorrorel.player.VideoEndListener
import com.dorrorel.k.session.ExtendedNavigationView
import com.dorrorel.k.session.VideoPlayerPresenter
import com.dorrorel.view.album.AlbumFragment
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.binding.SnackbarHelper
import com.dorrorel.view.binding.createDoubleButtonAlert
import com.dorrorel.view.binding.setGone
import com.dorrorel.view.binding.setVisible
import com.dorrorel.view.binding.showDialog
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.addBackButton
import com.dorrorel.view.customviews.addBoth
import com.dorrorel.view.customviews.addCastButton
import com.dorrorel.view.customviews.applyStatusBackground
import com.dorrorel.view.customviews.applyToolbarBackground
import com.dorrorel.view.customviews.displayTitle
import com.dorrorel.view.customviews.prepare2
import com.dorrorel.view.customviews.show2
import kotlin.jvm.JvmStatic

/**
 * Implements the presenter's view contract plus the player, cast, back-press and FitBar callbacks,
 * so every event reaches this fragment and is passed on to either the presenter or the player
 * controller.
 */
class PlayerFragment : BaseMvpFragment<VideoPlayerPresenter, ExtendedNavigationView>(),
        ExtendedNavigationView,
        BackPressHandler,
        VideoEndListener,
        FitBarListener,
        ProgressListener,
        SessionAvailabilityListener {

    /**
     * Set from the arguments in onPresenterReady; bindFitBar reads it for the toolbar title and
     * falls back to an empty title while it is null.
     */
    private var currentVideo: Video? = null
    /**
     * Taken once in onCreateView and read by hideSystemUi and bindFitBar; onConfigurationChanged
     * does not update it.
     */
    private var isLandscape = false
    /**
     * Belongs to the fragment instance rather than its view, so it outlives a view rebuild;
     * progress listeners are still added and removed per view.
     */
    private val playerManager: ExoPlayerController? = ExoPlayerController()
    /**
     * Written only by setupControls; seekListener reads it to decide whether a forward scrub must
     * be undone.
     */
    private var forwardEnabled: Boolean = true
    private val seekListener = object : TimeBar.OnScrubListener {
        // Holds -1 until the first scrub starts; onScrubStart sets it to the position playback can
        // safely return to.
        private var lastSeekPosition: Long = -1L
        override fun onScrubMove(timeBar: TimeBar, position: Long) {
            timber.log.Timber.d("SeekBar Move: " + position)
        }

        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            timber.log.Timber.d("SeekBar Stop: " + position)
            // Jump back when the user scrubbed forward while forwarding is disabled
            if (!forwardEnabled && position > lastSeekPosition) {
                // Example: playback at 40000 ms, scrub starts at 55000 and stops at 60000 with
                // forwarding off, so 60000 > 40000 and the player jumps back to 40000.
                playerManager?.seekTo(lastSeekPosition)
            }
        }

        override fun onScrubStart(timeBar: TimeBar, position: Long) {
            timber.log.Timber.d("SeekBar Start: " + position)
            // Keeps the smaller of the touch position and the current playback position. Example:
            // current 40000, touch at 55000 gives 40000; touch at 20000 gives 20000. With no
            // controller the touch position is used.
            lastSeekPosition = if (position > playerManager?.currentPosition ?: position) {
                playerManager?.currentPosition ?: position
            } else {
                position
            }

        }
    }

    /**
     * The presenter comes from the application context, which must implement DependenciesProvider.
     * The requested presenterClass is not consulted; getConfigLoader's result is cast to it. The
     * fragment must be attached when this runs, or context!! throws.
     */
    override fun createPresenterFactory(): BasePresenterFactory {
        return object : BasePresenterFactory() {
            override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T =
                    (context!!.applicationContext as DependenciesProvider).getConfigLoader() as T
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Uses the new orientation to choose the resize mode and the bar visibility; any
        // orientation other than portrait or landscape changes nothing.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                requireView().findViewById<PlayerView>(ViewIds.playerView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                // Setting 0 clears every system UI flag, which brings the status and navigation
                // bars back.
                activity?.window?.decorView?.systemUiVisibility = 0
                ((activity as AppCompatActivity).supportActionBar)?.show()
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                requireView().findViewById<PlayerView>(ViewIds.playerView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
                activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                ((activity as AppCompatActivity).supportActionBar)?.hide()
            }
        }
    }

    /**
     * Does nothing in portrait. In landscape the sticky immersive flag makes the bars hide again
     * after the user swipes them into view.
     */
    private fun hideSystemUi() {
        if (isLandscape) {
            ((activity as? AppCompatActivity)?.supportActionBar)?.hide()
            activity?.window?.decorView?.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LOW_PROFILE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on isLandscape, which onCreateView has already set before this callback runs.
        hideSystemUi()

        // Paired with the removal in onDestroyView, so progress callbacks only arrive while a view
        // exists.
        playerManager?.addProgressListener(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        return inflater.inflate(R.layout.fragment_exoplayer, container, false)
    }

    override fun onPause() {
        // This check and the one in onStop are complementary. updateAlbumState therefore runs from
        // exactly one of the two callbacks on any device, before the superclass call.
        if (Build.VERSION.SDK_INT < 24) {
            presenter.updateAlbumState()
        }
        super.onPause()
    }

    override fun onStop() {
        if (Build.VERSION.SDK_INT >= 24) {
            presenter.updateAlbumState()
        }
        super.onStop()
    }

    override fun getPresenterClass() = VideoPlayerPresenter::class.java

    override fun previous() {
        // Restarts the current video rather than moving to another one.
        playerManager?.seekToStart()
    }

    // The presenter's forward action.
    override fun showHome() {
        // 30000 ms is 30 seconds, matching the 30-second jump back in finishScreen.
        playerManager?.seekForward(30000L)
    }

    // The presenter's close action.
    override fun showEmptyState() {
        popBackstackOrFinishActivity()
    }

    // The presenter's pause action.
    override fun hideKeyboard() {
        playerManager?.pause()
    }

    // The presenter's resume action.
    override fun openSettings() {
        playerManager?.resume()
    }

    /**
     * A null dialogFlag counts as false; only a true flag makes the snackbar close the screen when
     * it is dismissed.
     */
    override fun showMessage(message: String, dialogFlag: Boolean?, hasCancel: Boolean) {
        showNote(message, dialogFlag == true)
    }

    override fun onCastSessionAvailable() {
        // A cast session appearing or going away moves playback between the cast player and the
        // local player.
        playerManager?.switchToCastPlayer()
    }

    override fun onCastSessionUnavailable() {
        playerManager?.switchToLocalPlayer()
    }

    /**
     * Removes seekListener from one control view's time bar and then releases the player through
     * the controller.
     */
    override fun setFlagEnabled(enabled: Boolean) {
        if (enabled) {
            attchTimeBar(requireView().findViewById(ViewIds.playerControlViewNoForward))
        } else {
            attchTimeBar(requireView().findViewById(ViewIds.playerControlView))
        }
        playerManager?.release()
    }

    override fun setEnabledState(noForward: Boolean) {
        // Entry point the presenter uses to build the player; noForward decides which control set
        // is shown.
        setupPlayer(noForward)
    }

    private fun attchTimeBar(view: PlayerControlView) {
        view.findViewById<DefaultTimeBar>(R.id.exo_progress)?.removeListener(seekListener)
    }

    /**
     * Order matters: the player is initialized and attached to the PlayerView before the controls
     * are bound to it. The transparent shutter stops an opaque cover showing before the first
     * frame.
     */
    private fun setupPlayer(noForward: Boolean) {
        playerManager?.let { player ->
            requireView().findViewById<PlayerView>(ViewIds.playerView).setShutterBackgroundColor(Color.TRANSPARENT)

            val exoPlayer = player.initialize(requireContext())
            requireView().findViewById<PlayerView>(ViewIds.playerView).setPlayer(exoPlayer)

            setupControls(exoPlayer, noForward)
            setupTouchListener(noForward)

            player.setVideoEndListener(this)
            requireView().findViewById<PlayerView>(ViewIds.playerView).requestFocus()
        }
        // Registered after the let block, so cast switching is wired on every call as long as the
        // controller exists.
        playerManager?.setSessionAvailabilityListener(this)
    }

    private fun setupControls(exoPlayer: SimpleExoPlayer, noForward: Boolean) {
        // Must be stored before any scrubbing can happen, because seekListener reads it on every
        // scrub stop.
        forwardEnabled = !noForward
        // Only one control view is ever visible and bound to the player; the other is hidden, and
        // only the visible one gets button handlers and seekListener.
        if (noForward) {
            requireView().findViewById<PlayerControlView>(ViewIds.playerControlViewNoForward)?.run { setVisible()


            }
            requireView().findViewById<PlayerControlView>(ViewIds.playerControlViewNoForward)?.run { setPlayer(exoPlayer)


            }
            requireView().findViewById<PlayerControlView>(ViewIds.playerControlView)?.run { setGone()


            }
            bindControlButtons(requireView().findViewById(ViewIds.playerControlViewNoForward))
        } else {
            requireView().findViewById<PlayerControlView>(ViewIds.playerControlView)?.run { setVisible()


            }
            requireView().findViewById<PlayerControlView>(ViewIds.playerControlView)?.run { setPlayer(exoPlayer)


            }
            requireView().findViewById<PlayerControlView>(ViewIds.playerControlViewNoForward)?.run { setGone()


            }
            bindControlButtons(requireView().findViewById(ViewIds.playerControlView))
        }
    }

    fun onInterfaceSetup() {
        // Nothing to set up for this screen.
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener(noForward: Boolean) {
        // In portrait no touch listener is installed, so the control views keep their default show
        // and hide behaviour.
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return
        }
        // On a press, a hidden control view for the active mode is shown; if it is already
        // visible, both views are hidden. The view's own onTouchEvent result is returned, so
        // default touch handling still runs, and true is returned when the view is null.
        requireView().findViewById<PlayerView>(ViewIds.playerView).setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                // A tap shows the hidden controls of the active mode, otherwise hides both control views
                if (noForward) {
                    if (!requireView().findViewById<PlayerControlView>(ViewIds.playerControlViewNoForward).isVisible) {
                        requireView().findViewById<PlayerControlView>(ViewIds.playerControlViewNoForward).show()
                        return@setOnTouchListener v?.onTouchEvent(event) ?: true
                    }
                }

                if (!noForward) {
                    if (!requireView().findViewById<PlayerControlView>(ViewIds.playerControlView).isVisible) {
                        requireView().findViewById<PlayerControlView>(ViewIds.playerControlView).show()
                    } else {
                        requireView().findViewById<PlayerControlView>(ViewIds.playerControlViewNoForward).hide()
                        requireView().findViewById<PlayerControlView>(ViewIds.playerControlView).hide()
                    }
                } else {
                    requireView().findViewById<PlayerControlView>(ViewIds.playerControlViewNoForward).hide()
                    requireView().findViewById<PlayerControlView>(ViewIds.playerControlView).hide()
                }
            }
            v?.onTouchEvent(event) ?: true
        }
    }

    /**
     * Buttons call the presenter instead of the player, and the presenter drives playback back
     * through previous, showHome, finishScreen, hideKeyboard and openSettings. A button missing
     * from this control layout is skipped by the safe call.
     */
    private fun bindControlButtons(playbackControlView: PlayerControlView) {
        playbackControlView.findViewById<ImageButton>(R.id.exo_pause)
                ?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        presenter.onPauseSelected()
                    }
                })

        playbackControlView.findViewById<ImageButton>(R.id.exo_play)
                ?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        presenter.onResumeSelected()
                    }
                })

        playbackControlView.findViewById<ImageButton>(R.id.exo_ffwd)
                ?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        presenter.onForwardSelected()
                    }
                })

        playbackControlView.findViewById<ImageButton>(R.id.exo_rew)
                ?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        presenter.onRewindSelected()
                    }
                })

        playbackControlView.findViewById<ImageButton>(R.id.exo_prev)
                ?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        presenter.onPreviousSelected()
                    }
                })

        // Attaching the scrub listener here means only the visible control view's time bar
        // enforces forward blocking.
        playbackControlView.findViewById<DefaultTimeBar>(R.id.exo_progress)
                ?.addListener(seekListener)
    }

    // The presenter's rewind action.
    override fun finishScreen() {
        playerManager?.seekBackward(30000L)
    }

    override fun showDate(progress: Long) {
        // Seeks to an absolute position in milliseconds given by the presenter.
        playerManager?.seekTo(progress)
    }

    override fun showFeedResult(trainingSummary: TrainingSummary) {
        // Asks the user to confirm ending the training; only the positive action acts, passing
        // true so that showFeeds notifies the presenter instead of closing.
        createDoubleButtonAlert(
                R.string.close_trening,
                R.string.close_trening_message,
                R.string.close_trening_positive,
                R.string.close_trening_negative,
                positiveAction = { showFeeds(trainingSummary, true) }
        ).showDialog()
    }

    override fun onPresenterReady(fromStorage: Boolean) {
        // With no arguments nothing is set, and presenter.video and album stay unset.
        if (arguments == null) {
            return
        }
        if (!requireArguments().containsKey("video_key")) {
            throw IllegalArgumentException("Failed to get video_key argument necessary to populate: ${PlayerFragment::class.java.name}")
        }

        val video = requireArguments().getParcelable<Video>("video_key")!!
        currentVideo = video
        // When the presenter was restored from storage, only currentVideo is refreshed; the
        // presenter keeps its own video and album and album_key is not required.
        if (fromStorage) {
            return
        }

        if (!requireArguments().containsKey("album_key")) {
            throw IllegalArgumentException("Failed to get album_key argument necessary to populate: ${AlbumFragment::class.java.name}")
        }

        val album = requireArguments().getParcelable<Album>("album_key")!!

        presenter.video = video
        presenter.album = album
    }

    override fun onVideoEnded() {
        // The end of playback is reported to the presenter, which decides what follows.
        presenter.onVideoEnded()
    }

    override fun showFeeds(trainingSummary: TrainingSummary, isTrainingStarted: Boolean) {
        // false closes the screen through showEmptyState; true hands the summary to the presenter.
        if (!isTrainingStarted) {
            showEmptyState()
        } else {
            presenter.notifyTrainingFinished(trainingSummary)
        }
    }

    override fun bindFitBar(bar: FitBar) {
        // In landscape the bar is left untouched so the video can use the whole screen.
        if (isLandscape) {
            return
        }

        // The bar is configured in steps and made visible only at the end by show2; its back
        // button goes through the presenter like a hardware back press.
        bar.prepare2()
        bar.addBoth()
        bar.applyStatusBackground(R.drawable.drawable_gradient_opacity_30_pink_to_orange_horizontal)
        bar.applyToolbarBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
        bar.displayTitle(currentVideo?.title ?: "")
        bar.addBackButton { presenter.onCloseSelected() }
        bar.addCastButton(requireContext())
        bar.show2()
    }

    override fun showNote(errorMessage: String?, finishView: Boolean) {
        // A null message falls back to the generic API error text.
        SnackbarHelper.createStyledSnackbar(requireView().findViewById(ViewIds.playerContainer), errorMessage
                ?: getString(R.string.api_unknown_error), 0).apply {

            addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    // Only snackbars created with finishView close the screen, and only if this
                    // fragment is still the current one in MainPlayerActivity, so a late dismissal
                    // cannot close a different screen.
                    if (!finishView) {
                        return
                    }
                    if ((activity as? MainPlayerActivity)?.findCurrentFragment() == this@PlayerFragment) {
                        presenter.onCloseSelected()
                    }
                }
            })
            show()
        }
    }

    fun playCurrentVideo() {
        // Plays the presenter's current video URL with autoPlay and isCast both passed as true.
        showUrl(presenter.videoDetails.videoUrl, true, true)
    }

    override fun showTitle(videoId: Int, throwable: String) {
        // Offers to report a video status error; on confirmation, fixed values plus the video id
        // and error text are passed to the presenter's prepareErrorBody.
        createDoubleButtonAlert(
                R.string.send_video_status_error_title,
                R.string.send_video_status_error_message,
                R.string.send_video_status_error_positive,
                R.string.send_video_status_error_negative,
                positiveAction = {
                    presenter.prepareErrorBody(77, "2.4.9", videoId, throwable)
                }
        ).showDialog()
    }

    override fun showUrl(url: String, autoPlay: Boolean?, isCast: Boolean) {
        // autoPlay may be null and is passed to the controller unchanged.
        playerManager?.playFromURL(url, autoPlay, isCast)
    }

    override fun showFeedItem(errorBody: ErrorBody, videoStatusId: Int, extraMessage: String) {
        // Builds the support message by joining localized strings in a fixed order; training days,
        // last watched date and last locked date fall back to the "unknown" text when they are
        // null.
        val content = getString(R.string.support_extra_message)
                .plus(getString(R.string.support_technical_info))
                .plus(getString(R.string.support_account_info, errorBody.userId))
                .plus(getString(R.string.support_app_version_info, errorBody.appVersion))
                .plus(getString(R.string.support_platform_info, errorBody.platform))
                .plus(getString(R.string.support_os_version_info, errorBody.osVersion))
                .plus(
                        getString(
                                R.string.support_training_days_info,
                                errorBody.formatTrainingDays() ?: getString(R.string.support_unknown)
                        )
                )
                .plus(
                        getString(
                                R.string.support_watched_date_info,
                                errorBody.getLastWatchedVideoDate() ?: getString(R.string.support_unknown)
                        )
                )
                .plus(
                        getString(
                                R.string.support_locked_date_info,
                                errorBody.getLastLockedVideoDate() ?: getString(R.string.support_unknown)
                        )
                )
                .plus(getString(R.string.support_device_info, errorBody.deviceInfo))
                .plus(getString(R.string.support_video_id, videoStatusId))
                .plus(getString(R.string.support_additional_info, extraMessage))

        // The recipient, subject and body travel as standard ACTION_SEND extras, and a chooser
        // lets the user pick the mail app.
        val email = Intent(Intent.ACTION_SEND)
        email.data = Uri.parse("mailto:")
        email.type = "text/plain"
        email.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.support_email)))
        email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.support_email_subject))
        email.putExtra(Intent.EXTRA_TEXT, content)

        // Any failure to start the chooser is logged and shown as a snackbar that leaves the
        // screen open.
        try {
            startActivity(Intent.createChooser(email, getString(R.string.support_email_chooser)))
        } catch (throwable: Throwable) {
            timber.log.Timber.e(throwable, "Failed to send email")
            showNote(getString(R.string.support_failed_to_send_email), false)
        }
    }

    override fun onProgress(progressMillis: Long) {
        // Each playback progress tick from the controller is passed to the presenter.
        presenter.onProgressChanged(progressMillis)
    }

    override fun handleBackPress() {
        // Back presses go through the same presenter close path as the toolbar back button.
        presenter.onCloseSelected()
    }

    override fun onDestroyView() {
        // Removed before the superclass call, matching the registration in onViewCreated.
        playerManager?.removeProgressListener(this)
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(video: Video, album: Album) = Bundle().apply {
            putParcelable("video_key", video)
            putParcelable("album_key", album)
        }
    }

}
