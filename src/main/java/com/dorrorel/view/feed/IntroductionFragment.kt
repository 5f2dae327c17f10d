/*
 * Plays an intro video in the feed pager through one ExoPlayerController, with the presenter
 * between the fragment lifecycle and the player. Resume and pause go to the presenter as play and
 * pause clicks. The view callbacks act on the player: showLoading binds it to the layout's video
 * view, showVideoDetails starts a URL, and stopPlayback releases it. When the video ends, the
 * fragment reports a stop click back to the presenter.
 */
package com.dorrorel.view.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.feed.presenter.VideoDetailsPresenter
import com.dorrorel.feed.presenter.VideoDetailsView
import com.dorrorel.player.ExoPlayerController
import com.dorrorel.player.VideoEndListener
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import kotlinx.android.synthetic.main.fragment_feed_introduction.*

class IntroductionFragment : BaseMvpFragment<VideoDetailsPresenter, VideoDetailsView>(),
	VideoDetailsView, VideoEndListener, BackPressHandler {

	// One controller for the fragment's lifetime; as a val it is not replaced after release.
	private val playerHelper: ExoPlayerController? = ExoPlayerController()

	override fun onPresenterReady(fromStorage: Boolean) = Unit

	override fun handleBackPress() = Unit

	// The pager resumes only the current page, so this fires when the intro page becomes visible.
	override fun onResume() {
		super.onResume()
		presenter.onPlayClick()
	}

	override fun onPause() {
		super.onPause()
		presenter.onPauseClick()
	}

	override fun showLoading() {
		playerHelper?.let {
			// Bind the player to the view
			feedIntroductionVideo.player = it.initialize(context!!)
			// Registers this fragment so that onVideoEnded is called.
			it.setVideoEndListener(this)
		}
	}

	override fun showPausedState() {
		playerHelper?.pause(true)
	}
	override fun showPlayingState() {
		playerHelper?.resume(true)
	}

	override fun stopPlayback() {
		playerHelper?.release()
	}

	// Ignores presenterClass and returns the object from getNetworkModule; the cast is unchecked,
	// so no type check happens here.
	override fun createPresenterFactory(): BasePresenterFactory {
		return object : BasePresenterFactory(){
			@Suppress("UNCHECKED_CAST")
			override fun <T : ViewModel?> createPresenter(presenterClass: Class<T>): T {
				@Suppress("unchecked_cast")
				return (context!!.applicationContext as DependenciesProvider).getNetworkModule()
						as T
			}
		}
	}

	override fun getPresenterClass(): Class<VideoDetailsPresenter> = VideoDetailsPresenter::class.java

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
							  savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_feed_introduction, container, false)
	}

	// A null url starts nothing.
	override fun showVideoDetails(url: String?, autoPlay: Boolean) {
		playerHelper?.run {
			url?.let { playFromURL(it, autoPlay) }
		}
	}

	override fun onVideoEnded() {
		presenter.onStopClick()
	}

	/**
	 * Creates instances of the fragment.
	 */
	companion object Factory {
		/**
		 * Create a new [IntroductionFragment].
		 *
		 * @return a new [IntroductionFragment]
		 */
		fun newInstance() = IntroductionFragment()
	}
}
