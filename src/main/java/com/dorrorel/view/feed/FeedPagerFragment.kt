/*
 * Hosts the feed entry pager and relays between its pages, its buttons and FeedEditPresenter.
 * onPresenterReady hands the fragment arguments to the presenter, which later calls showCourseFeed
 * to build the adapter. Until then the adapter is null and the next button does nothing. The pages
 * report name validity through FeedPagerCallbacks, and onNextClicked combines that with
 * presenter.canProceedFrom to move on, save or trigger the warning. The presenter's HomeView calls
 * then lead to photo capture, training alerts, feed details or out of the screen.
 */
package com.dorrorel.view.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.feed.presenter.FeedEditPresenter
import com.dorrorel.feed.presenter.HomeView
import com.dorrorel.model.EntryMode
import com.dorrorel.model.Feed
import com.dorrorel.model.FeedBuilder
import com.dorrorel.model.ItemKind
import com.dorrorel.model.PhotoAngle
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.binding.SnackbarHelper
import com.dorrorel.view.binding.setGone
import com.dorrorel.view.binding.setVisible
import com.dorrorel.view.camera.photocapture.PhotoCaptureFragment
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.addBackButton
import com.dorrorel.view.customviews.addBoth
import com.dorrorel.view.customviews.addPageScrollStateChanged
import com.dorrorel.view.customviews.changePageWithLockCheck
import com.dorrorel.view.customviews.displayTitle
import com.dorrorel.view.customviews.onConditionValidated
import com.dorrorel.view.customviews.onWarningDismissed
import com.dorrorel.view.customviews.prepare
import com.dorrorel.view.customviews.setStatusBackground
import com.dorrorel.view.customviews.show
import com.dorrorel.view.customviews.toolbarBackground
import com.dorrorel.view.feeddetails.FeedDetailsFragment
import com.dorrorel.view.trening.TrainingPagerFragment
import kotlinx.android.synthetic.main.fragment_feed_pager.*

/**
 * Hosts the feed pages chosen by FeedPagerAdapter for the entry mode. Pages change only from the
 * next button; a circumference page or an invalid name locks the pager, and a locked attempt
 * shows the dimensions warning.
 */
class FeedPagerFragment : BaseMvpFragment<FeedEditPresenter, HomeView>(), HomeView,
    FeedPagerCallbacks, BackPressHandler, FitBarListener {

    // Stays null until showCourseFeed runs. onNextClicked returns early while it is null, and
    // hideEmpty then uses a count of 1, which lands the pager on page 0.
    private var adapter: FeedPagerAdapter? = null
    // Starts false, so the name page cannot be passed before its first report. It is read only
    // when the current page is the one findVideoIndex returns.
    private var nameValid = false

    override fun getPresenterClass(): Class<FeedEditPresenter> = FeedEditPresenter::class.java

    override fun createPresenterFactory(): BasePresenterFactory {
        return object : BasePresenterFactory() {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
                // The presenter comes from the application's DependenciesProvider whatever class
                // is asked for. The unchecked cast holds only while getPresenterClass names
                // FeedEditPresenter, and context!! throws before the fragment is attached.
                return (context!!.applicationContext as DependenciesProvider).provideFormPresenter() as T
            }
        }
    }

    /**
     * The mode and the edited feed reach the presenter before its first bind, which builds the
     * FeedBuilder from them.
     */
    override fun onPresenterReady(fromStorage: Boolean) {
        // A presenter restored from storage already holds its mode and feed, so the arguments are
        // applied only to a fresh one.
        if (!fromStorage && arguments != null) {
            require(requireArguments().containsKey(ENTRY_MODE_KEY)) {
                "Failed to get $ENTRY_MODE_KEY argument necessary to populate: ${FeedEditPresenter::class.java.name}"
            }
            presenter.mode = requireArguments().getSerializable(ENTRY_MODE_KEY) as EntryMode
            // Arguments built by the one-argument newInstance carry no FEED_KEY, so myfeed is then
            // null.
            presenter.myfeed = requireArguments().getParcelable(FEED_KEY)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_feed_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        feedPagerNext.setOnClickListener { onNextClicked() }
        feedWarning.setOnClickListener { presenter.onDoneClicked() }
        // A page change swallowed by the lock asks the presenter for the warning.
        feedPager.addPageScrollStateChanged(feedPager.currentItem) { presenter.onRefreshRequested() }
    }

    private fun onNextClicked() {
        val pagerAdapter = adapter ?: return
        val current = feedPager.currentItem
        // The name page is checked here; the circumference pages by the presenter.
        val canProceed = if (current == pagerAdapter.findVideoIndex()) nameValid else presenter.canProceedFrom(current)
        feedPager.onConditionValidated(null, canProceed)
        // The last page is the closing one, so reaching the second-to-last counts as done. With a
        // count of 5, a valid page 3 or 4 saves, while page 2 moves on to 3.
        if (canProceed && current >= pagerAdapter.count - 2) {
            // The last step: ONLY_NAME saves the name, the other modes open the closing page.
            presenter.onSaveClicked()
        } else {
            // The next page; a locked one stays, and the attempt shows the warning, once until it is dismissed.
            feedPager.changePageWithLockCheck(current + 1)
        }
    }

    override fun showCourseFeed(entryMode: EntryMode, feedBuilder: FeedBuilder) {
        // childFragmentManager makes this fragment the pages' parentFragment, which is how they
        // reach FeedPagerCallbacks.
        adapter = FeedPagerAdapter(entryMode, feedBuilder, childFragmentManager)
        feedPager.adapter = adapter
        if (entryMode == EntryMode.ONLY_NAME) {
            feedPagerNext.text = getString(R.string.feed_save)
        }
    }

    override fun onNameValidated(valid: Boolean, name: String) {
        // The flag is only stored; the pager moves on when next is pressed. The name is forwarded
        // on every change, so the presenter always holds the latest text.
        nameValid = valid
        presenter.setUserName(name)
    }

    override fun onFeedDone() {
        presenter.onContinueWithPhotos()
    }

    override fun onFeedSkipped() {
        presenter.onContinueWithoutPhotos()
    }

    /**
     * The measurements are complete: the last page offers to go on with or without photos.
     */
    override fun hideEmpty() {
        feedPagerNext.setGone()
        // Example: a count of 4 gives index 3. The page is set directly, without
        // changePageWithLockCheck.
        feedPager.currentItem = (adapter?.count ?: 1) - 1
    }

    override fun showEmpty() {
        feedWarning.setVisible()
    }

    override fun hideDialog() {
        feedWarning.setGone()
        // Clearing the dismissed state lets the next locked attempt show the warning again.
        feedPager.onWarningDismissed()
    }

    override fun bindFeed(feedBuilder: FeedBuilder, entryMode: EntryMode) {
        // navigateSafe carries the builder and mode to photo capture, starting at angle F.
        findNavController().navigateSafe(
            R.id.action_feedViewPager_to_photoCaptureFragment,
            PhotoCaptureFragment.createArguments(feedBuilder, entryMode, PhotoAngle.F)
        )
    }

    override fun showLoading() {
        findNavController().navigateSafe(
            R.id.action_feedViewPager_to_trainingPagerFragment,
            TrainingPagerFragment.newInstance(ItemKind.FEED)
        )
    }

    override fun showItem(feed: Feed) {
        findNavController().navigateSafe(
            R.id.action_feedViewPager_to_feedDetailsFragment,
            FeedDetailsFragment.newArguments(feed)
        )
    }

    override fun onAttach() {
        // This is HomeView's exit request, not the lifecycle onAttach(Context); it leaves this
        // screen or closes the activity.
        popBackstackOrFinishActivity(this)
    }

    // The overlay is faded by alpha rather than added or removed, as on the other screens.
    override fun showProgress() {
        loadingOverlay.animate().alpha(1.0f)
    }

    override fun hideProgress() {
        loadingOverlay.animate().alpha(0.0f)
    }

    override fun showMessage(message: String?) {
        // A null message falls back to the generic API error text.
        SnackbarHelper.createStyledSnackbar(
            feedPagerContainer,
            message ?: getString(R.string.api_unknown_error),
            Snackbar.LENGTH_LONG
        ).show()
    }

    /**
     * The action runs when the snackbar is dismissed.
     */
    override fun showDialog(message: String?, action: () -> Unit) {
        SnackbarHelper.createStyledSnackbar(
            feedPagerContainer,
            message ?: getString(R.string.api_unknown_error),
            Snackbar.LENGTH_LONG
        ).addCallback(object : Snackbar.Callback() {
            // onDismissed fires for every dismiss event, whether timeout, swipe or replacement by
            // another snackbar, so the action runs in each case.
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                action()
            }
        }).show()
    }

    override fun handleBackPress() {
        // The system back press and the toolbar back button both end in onBackSelected, so the
        // presenter decides what back does.
        presenter.onBackSelected()
    }

    override fun bindFitBar(fitBar: FitBar) {
        fitBar.prepare()
        fitBar.addBoth()
        fitBar.setStatusBackground(R.drawable.drawable_gradient_opacity_30_pink_to_orange_horizontal)
        fitBar.toolbarBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
        fitBar.displayTitle(getString(R.string.feed_title))
        fitBar.addBackButton { presenter.onBackSelected() }
        fitBar.show()
    }

    companion object {
        /**
         * These keys are shared by newInstance and onPresenterReady; changing one side alone
         * breaks reading the arguments.
         */
        private const val ENTRY_MODE_KEY = "emk"
        private const val FEED_KEY = "fk"

        @JvmStatic
        fun newInstance(entryMode: EntryMode): Bundle = Bundle().apply {
            putSerializable(ENTRY_MODE_KEY, entryMode)
        }

        @JvmStatic
        fun newInstance(entryMode: EntryMode, feed: Feed): Bundle = newInstance(entryMode).apply {
            putParcelable(FEED_KEY, feed)
        }
    }
}
