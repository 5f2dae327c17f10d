/*
 * Plays a live stream through an ExoPlayerController shown in a PlayerView. In portrait it swaps a
 * waiting layout for stream details and an embedded chat page; in landscape it skips those and the
 * toolbar, hides the system bars, and the chat button asks for the other orientation. The
 * LivePlayerPresenter drives it through the LivePlayerView calls: showTitle starts the stream,
 * startPlayback, stopPlayback and seekTo control it, and releasePlayer hands the position back
 * before the player is freed. A player is attached again in onStart, because release is requested
 * in onStop or onPause.
 */
package com.dorrorel.view.live

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import com.google.android.exoplayer2.ui.PlayerView
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.player.live.LivePlayerPresenter
import com.dorrorel.player.live.LivePlayerView
import com.dorrorel.player.ExoPlayerController
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.binding.setGone
import com.dorrorel.view.binding.setVisible
import com.dorrorel.view.binding.toggleVisibility
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.addBackButton
import com.dorrorel.view.customviews.addBoth
import com.dorrorel.view.customviews.applyStatusBackground
import com.dorrorel.view.customviews.applyToolbarBackground
import com.dorrorel.view.customviews.displayTitle
import com.dorrorel.view.customviews.prepare2
import com.dorrorel.view.customviews.show2
import com.squareup.picasso.Picasso
import java.util.Calendar
import java.util.Date
import java.util.Locale

class LiveFragment : BaseMvpFragment<LivePlayerPresenter, LivePlayerView>(),
        LivePlayerView,
        BackPressHandler,
        FitBarListener {

    /**
     * Cached in onCreateView, and every branch below tests this value instead of the current
     * configuration, so it describes the orientation the view was built for.
     */
    private var isLandscape = false
    /**
     * One controller per fragment instance: setupPlayerView attaches what its initialize returns
     * to the PlayerView on each start, and releasePlayer frees it.
     */
    private val videoPlayer: ExoPlayerController? = ExoPlayerController()

    override fun handleBackPress() {
        presenter.onBackSelected()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        return inflater.inflate(R.layout.fragment_live, container, false)
    }

    override fun onPresenterReady(fromStorage: Boolean) {

    }

    /**
     * Returns at once in landscape and leaves the layouts as they are. Otherwise it hides the
     * waiting layout, shows the info layout, fills the date line and loads the thumbnail.
     */
    override fun showStreamInfo(startTimeMilliseconds: Long?, thumbnailUrl: String) {
        if (isLandscape) return

        view?.findViewById<ConstraintLayout>(R.id.live_player_handshake_layout)?.setGone()
        view?.findViewById<ConstraintLayout>(R.id.live_player_info_layout)?.setVisible()

        if (startTimeMilliseconds != null) {
            // The parts come from a Calendar in the device time zone, with the month name in the
            // default locale. For a start at 9:05 on 5 March under an English locale this gives
            // day 5, month March and time 9:05, because only the minutes are zero-padded.
            val calendar = Calendar.getInstance(Locale("en", "GB"))
            calendar.time = Date(startTimeMilliseconds)
            val day = calendar.get(Calendar.DAY_OF_MONTH).toString()
            val month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())
            val startHour = calendar.get(Calendar.HOUR_OF_DAY)
            val minutes = calendar.get(Calendar.MINUTE)
            val minutesFormatted = String.format("%02d", minutes)
            val formattedTitle = "$startHour:$minutesFormatted"
            view?.findViewById<TextView>(R.id.live_player_info_date)?.let {
                it.text = getString(R.string.live_player_date, day, month, formattedTitle)
            }
        } else {
            view?.findViewById<TextView>(R.id.live_player_info_date)?.let {
                it.text = getString(R.string.live_player_date_unknown)
            }
        }

        // Picasso loads the thumbnail asynchronously into the info image.
        Picasso
                .get()
                .load(thumbnailUrl)
                .into(view?.findViewById<ImageView>(R.id.live_player_info_image))
    }

    /**
     * Despite its name, this starts the stream at liveUrl and puts the play/pause button into its
     * pause state. In portrait it also brings back the waiting layout and hides the info layout,
     * which showStreamInfo reverses.
     */
    override fun showTitle(liveUrl: String) {
        if (!isLandscape) {
            view?.findViewById<ConstraintLayout>(R.id.live_player_handshake_layout)?.setVisible()
            view?.findViewById<ConstraintLayout>(R.id.live_player_info_layout)?.setGone()
        }
        videoPlayer?.playFromURLStream(liveUrl)
        showPauseButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The chat button always asks for the orientation opposite to the one recorded in
        // isLandscape.
        requireView().findViewById<ImageView>(R.id.show_hide_chat_action)
                .setOnClickListener {
                    if (isLandscape) {
                        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    } else {
                        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                }
        if (isLandscape) {
            // In landscape a touch toggles only the play/pause button, and returning false leaves
            // the touch unconsumed so the PlayerView still handles it.
            requireView().findViewById<PlayerView>(R.id.playerView).setOnTouchListener { _, _ ->
                requireView().findViewById<ImageView>(R.id.play_pause_action).toggleVisibility()
                false
            }
            ((activity as? AppCompatActivity)?.supportActionBar)?.hide()
            // Hides the action bar and sets immersive full-screen flags on the activity window for
            // landscape playback.
            activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            // In portrait a touch toggles both the play/pause and the chat buttons, again without
            // consuming the touch.
            requireView().findViewById<PlayerView>(R.id.playerView).setOnTouchListener { _, _ ->
                requireView().findViewById<ImageView>(R.id.play_pause_action).toggleVisibility()
                requireView().findViewById<ImageView>(R.id.show_hide_chat_action).toggleVisibility()
                false
            }
        }
    }

    /**
     * Pauses and switches the button to play, so its next tap calls onPlaySelected.
     */
    override fun stopPlayback() {
        videoPlayer?.pause()
        showPlayButton()
    }

    /**
     * Resumes and switches the button to pause, so its next tap calls onStopSelected.
     */
    override fun startPlayback() {
        videoPlayer?.resume()
        showPauseButton()
    }

    override fun seekTo(lastProgress: Long) {
        videoPlayer?.seekTo(lastProgress)
    }

    /**
     * The position is read before release so it comes from the live player, and it falls back to 0
     * only when videoPlayer is null.
     */
    override fun releasePlayer() {
        presenter.playbackPosition =
                videoPlayer?.currentPosition ?: 0L
        videoPlayer?.release()
    }

    override fun navigateBack() {
        popBackstackOrFinishActivity()
    }

    /**
     * Portrait only. The work is posted to the WebView so it runs after layout, when the width is
     * known. The width is turned from pixels into dp with the system density, for example 1080 px
     * at density 3.0 gives 360, and 400 is used only if the view is gone by then.
     */
    override fun showPlayer() {
        if (!isLandscape) {
            view?.findViewById<WebView>(R.id.live_player_info_html)?.let { webView ->
                webView.post {
                    val displayMetrics = Resources.getSystem().displayMetrics
                    val chatWidth = view?.findViewById<WebView>(R.id.live_player_info_html)?.let {
                        (it.width / displayMetrics.density).toInt()
                    } ?: 400
                    // The chat height is fixed at 600, and the width and height fill the
                    // live_chat_iframe markup.
                    val chatHeight = 600
                    val data = getString(R.string.live_chat_iframe, chatWidth, chatHeight)

                    view?.findViewById<WebView>(R.id.live_player_info_html)?.let {
                        // JavaScript is enabled before loading so the embedded page can run.
                        // loadData gets no encoding, and the scroll then moves the page 20000 px
                        // to the right.
                        it.settings.javaScriptEnabled = true
                        it.loadData(data, "text/html", null)
                        it.scrollTo(20000, 0)
                    }
                }
            }
        }
    }

    // A player released by an earlier stop is made again before the presenter's rebind plays the stream.
    override fun onStart() {
        setupPlayerView()
        super.onStart()
    }

    // From API 24 the player is released in onStop, before that in onPause
    override fun onStop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            presenter.onReleasePlayerSelected()
        }
        super.onStop()
    }

    override fun onPause() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            presenter.onReleasePlayerSelected()
        }
        super.onPause()
    }

    /**
     * In landscape the bar is left untouched so playback stays full screen. Otherwise it is set up
     * as on the other live screens, with back routed to the presenter.
     */
    override fun bindFitBar(bar: FitBar) {
        if (isLandscape) return
        val title = getString(R.string.live_player_title)
        bar.prepare2()
        bar.addBoth()
        bar.applyStatusBackground(R.drawable.drawable_gradient_opacity_30_pink_to_orange_horizontal)
        bar.applyToolbarBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
        bar.displayTitle(title)
        bar.addBackButton {
            presenter.onBackSelected()
        }
        bar.show2()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Uses requireView, so it may run only while the view exists, as in onStart. The shutter is
     * made transparent, and the player returned by initialize is attached and given focus.
     */
    private fun setupPlayerView() {
        videoPlayer?.let {
            requireView().findViewById<PlayerView>(R.id.playerView).setShutterBackgroundColor(Color.TRANSPARENT)
            requireView().findViewById<PlayerView>(R.id.playerView).setPlayer(it.initialize(requireContext()))
            requireView().findViewById<PlayerView>(R.id.playerView).requestFocus()
        }
    }

    /**
     * Each of these two helpers sets both the icon and the click listener, so the single button's
     * picture and its action on tap always match.
     */
    private fun showPauseButton() {
        requireView().findViewById<ImageView>(R.id.play_pause_action).setImageResource(R.drawable.player_item_pause)
        requireView().findViewById<ImageView>(R.id.play_pause_action).setOnClickListener {
            presenter.onStopSelected()
        }
    }

    private fun showPlayButton() {
        requireView().findViewById<ImageView>(R.id.play_pause_action).setImageResource(R.drawable.player_item_play)
        requireView().findViewById<ImageView>(R.id.play_pause_action).setOnClickListener {
            presenter.onPlaySelected()
        }
    }

    override fun getPresenterClass() = LivePlayerPresenter::class.java

    override fun createPresenterFactory() = object : BasePresenterFactory() {
        override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
            return (context!!.applicationContext as DependenciesProvider).planRepository as T
        }
    }

}
