/*
 * Plays a welcome video and leaves the routing to VideoDetailsPresenter, which comes from
 * provideVideoPresenter. onViewCreated wires video completion, skip and the other-users button to
 * the presenter. The presenter replies through the view callbacks: showVideoUrl starts playback,
 * two callbacks fade the loading overlay, and the others each navigate to a single destination or
 * go back.
 */
package com.dorrorel.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.k.videodetails.VideoDetailsPresenter
import com.dorrorel.k.videodetails.VideoDetailsView
import com.dorrorel.model.EntryMode
import com.dorrorel.model.ItemKind
import com.dorrorel.model.MyProfile
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.chrometabs.ChromeTabsActivity
import com.dorrorel.view.feed.FeedPagerFragment
import com.dorrorel.view.merge_data.MergeDataFragment
import com.dorrorel.view.trening.TrainingPagerFragment

/**
 * First screen of a fresh install: the welcome video. When it ends or is skipped, the presenter
 * routes the user by profile state.
 */
class WelcomeFragment : BaseMvpFragment<VideoDetailsPresenter, VideoDetailsView>(),
    VideoDetailsView, BackPressHandler {

    override fun getPresenterClass(): Class<VideoDetailsPresenter> = VideoDetailsPresenter::class.java

    /**
     * The factory ignores presenterClass and returns the result of provideVideoPresenter, with an
     * unchecked cast to T.
     */
    override fun createPresenterFactory(): BasePresenterFactory {
        return object : BasePresenterFactory() {
            override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return (context!!.applicationContext as DependenciesProvider).provideVideoPresenter() as T
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_welcome, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each control only reports to the presenter, and the presenter chooses what the screen
        // does next.
        requireView().findViewById<VideoView>(R.id.welcomeVideo).setOnCompletionListener { presenter.videoEnded() }
        requireView().findViewById<Button>(R.id.welcomeSkip).setOnClickListener { presenter.skip() }
        requireView().findViewById<Button>(R.id.welcomeOtherUsers).setOnClickListener { presenter.showOtherUsers() }
    }

    /**
     * Left empty because the presenter needs no arguments from this fragment before its first
     * bind, unlike the subscription and feed pager screens.
     */
    override fun onPresenterReady(fromStorage: Boolean) {
    }

    override fun showVideoUrl(videoUrl: String) {
        // The overlay is faded out before playback, so it does not cover the video. requireView
        // throws if the view is gone.
        hideSpinner()
        requireView().findViewById<VideoView>(R.id.welcomeVideo).apply {
            setVideoURI(Uri.parse(videoUrl))
            start()
        }
    }

    override fun showVideoEnded() {
        // The safe calls turn a call made after the view is destroyed into a no-op rather than an
        // exception.
        view?.findViewById<VideoView>(R.id.welcomeVideo)?.stopPlayback()
    }

    override fun hideContent() {
        // Fades the overlay to full opacity, covering the screen, and hideSpinner fades it back to
        // transparent.
        view?.findViewById<FrameLayout>(R.id.loadingOverlay)?.animate()?.alpha(1.0f)
    }

    override fun hideSpinner() {
        view?.findViewById<FrameLayout>(R.id.loadingOverlay)?.animate()?.alpha(0.0f)
    }

    override fun showFeedUrl(feedUrl: String) {
        // The URL reaches ChromeTabsActivity as navigation arguments built by createArgs.
        findNavController().navigateSafe(R.id.action_welcomeFragment_to_chromeTabsActivity, ChromeTabsActivity.createArgs(feedUrl))
    }

    override fun showProfileSetup() {
        findNavController().navigateSafe(R.id.action_welcomeFragment_to_subscriptionFragment)
    }

    override fun showEntryState(state: EntryMode) {
        findNavController().navigateSafe(R.id.action_welcomeFragment_to_feedViewPager, FeedPagerFragment.newInstance(state))
    }

    override fun showProfile(profile: MyProfile) {
        // The four sync flags go to MergeDataFragment in the same order as on the subscription
        // screen.
        findNavController().navigateSafe(
            R.id.action_welcomeFragment_to_mergeDataFragment,
            MergeDataFragment.newInstance(
                profile.areSyncedVideoStatuses,
                profile.isSyncedHydration,
                profile.areSyncedFeeds,
                profile.isProfileComplete
            )
        )
    }

    override fun showNameOnly() {
        // The training pager opens on FEED items.
        findNavController().navigateSafe(
            R.id.action_welcomeFragment_to_trainingPagerFragment,
            TrainingPagerFragment.newInstance(ItemKind.FEED)
        )
    }

    override fun showBlocked() {
        findNavController().navigateSafe(R.id.action_welcomeFragment_to_dashboardFragment)
    }

    /**
     * Without a session the profile cannot be read, so the user logs in first.
     */
    override fun showProfileError() {
        findNavController().navigateSafe(R.id.action_welcomeFragment_to_loginFragment)
    }

    override fun goBack() {
        popBackstackOrFinishActivity()
    }

    override fun handleBackPress() {
        // The back press is passed to the presenter, which decides whether goBack runs.
        presenter.back()
    }
}
