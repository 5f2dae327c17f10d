/*
 * Shows the last measuring page, where two click targets report the end of the feed to the parent
 * fragment. Each click goes to the presenter first: skipButton calls showControls and txtFeedSkip
 * calls hideControls. The presenter answers through this fragment's showControls and hideControls.
 * These turn into onFeedDone and onFeedSkipped on a parent that implements FeedPagerCallbacks.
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
import com.dorrorel.feed.presenter.PlayerControlsPresenter
import com.dorrorel.feed.presenter.PlayerControlsView
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import kotlinx.android.synthetic.main.fragment_feed_measuring_info.*

class MeasuringInfoFragment : BaseMvpFragment<PlayerControlsPresenter, PlayerControlsView>(),
	PlayerControlsView, BackPressHandler {

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// This leads to onFeedDone, not onFeedSkipped, when the presenter calls back showControls.
		skipButton.setOnClickListener{
			presenter.showControls()
		}

		txtFeedSkip.setOnClickListener{
			presenter.hideControls()
		}
	}

	// If there is no parent, or it does not implement FeedPagerCallbacks, as? gives null and
	// nothing is reported.
	override fun showControls() {
		(parentFragment as? FeedPagerCallbacks)?.onFeedDone()
	}
	override fun hideControls() {
		(parentFragment as? FeedPagerCallbacks)?.onFeedSkipped()
	}

	// The page takes no arguments, so there is nothing to load into the presenter.
	override fun onPresenterReady(fromStorage: Boolean) = Unit
	override fun handleBackPress() = Unit

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
							  savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_feed_measuring_info, container, false)
	}

	// The !! needs an attached context, and the unchecked cast is not verified at this point.
	override fun createPresenterFactory(): BasePresenterFactory {
		return object : BasePresenterFactory(){
			@Suppress("UNCHECKED_CAST")
			override fun <T : ViewModel?> createPresenter(presenterClass: Class<T>): T {
				@Suppress("unchecked_cast")
				return (context!!.applicationContext as DependenciesProvider).getHydrationAlerts()
						as T
			}
		}
	}

	override fun getPresenterClass(): Class<PlayerControlsPresenter> = PlayerControlsPresenter::class.java

	/**
	 * Creates instances of the fragment.
	 */
	companion object Factory {
		/**
		 * Create a new [MeasuringInfoFragment].
		 *
		 * @return a new [MeasuringInfoFragment]
		 */
		fun newInstance() = MeasuringInfoFragment()
	}
}
