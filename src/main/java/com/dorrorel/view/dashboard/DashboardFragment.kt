/*
 * Presents the dashboard screen: a horizontal list of videos, a vertical list of albums and
 * settings, menu and shoutbox buttons, with every tap forwarded to the presenter. It is the
 * passive side of an MVP pair: the factory below supplies the presenter, which calls back into the
 * CartView methods. Those methods either fill one of the two adapters, navigate with navigateSafe,
 * fade the overlay, update an alert or open an InfoDialogFragment. Dialog results return through
 * InfoDialogListener, and the adapters reach the fragment through the two click listener
 * interfaces.
 */
package com.dorrorel.view.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.alert.AlertManager
import com.dorrorel.model.Album
import com.dorrorel.model.HydrationAlert
import com.dorrorel.model.MyProfile
import com.dorrorel.model.TrainingAlert
import com.dorrorel.model.Video
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.dashboard.CartView
import com.dorrorel.dashboard.DashboardPresenter
import com.dorrorel.view.BottomNavFragment
import com.dorrorel.view.MainActivity
import com.dorrorel.view.album.AlbumFragment
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.chrometabs.ChromeTabsActivity
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.applyStatusBackground
import com.dorrorel.view.customviews.prepare2
import com.dorrorel.view.customviews.show2
import com.dorrorel.view.customviews.showStatus
import com.dorrorel.view.info.InfoDialogFragment
import com.dorrorel.view.info.InfoDialogListener
import com.dorrorel.view.info.InfoDialogMarker
import com.dorrorel.view.player.PlayerFragment
import kotlinx.android.synthetic.main.fragment_dashboard.*

class DashboardFragment : BaseMvpFragment<DashboardPresenter, CartView>(),
    CartView,
    BackPressHandler,
    BottomNavFragment,
    FitBarListener,
    InfoDialogMarker,
    InfoDialogListener,
    NewsClickListener,
    TrainingClickListener {
    // Both adapters belong to the fragment rather than its view, so items the presenter has set
    // stay in them when the view is recreated and the recycler views are rebound.
    private val newsAdapter =
        NewsAdapter()
    private val trainingAdapter =
        TrainingAdapter()

    override fun getPresenterClass() =
        DashboardPresenter::class.java

    // Builds the presenter by asking the application, which must implement DependenciesProvider,
    // and casting the result of getNotificationHelper to the requested type; context!! means this
    // only works while the fragment is attached.
    override fun createPresenterFactory(): BasePresenterFactory {
        return object : BasePresenterFactory() {
            override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
                val app = context!!.applicationContext as DependenciesProvider
                return app.getNotificationHelper() as T
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    // Replaces the whole album list; the adapter copies the elements and redraws every row.
    override fun showItems(trainings: List<Album>) {
        trainingAdapter.setTrainings(data = trainings)
    }

    override fun onPresenterReady(fromStorage: Boolean) {
    }

    // Opens a non-cancelable info dialog about an unavailable album with this fragment as its
    // listener, passing true as the last argument where hideDiary passes false.
    private fun showAlbumUnavailableDialog() {
        val fragmentManager = childFragmentManager
        val fragment = InfoDialogFragment
            .newInstanceWithListener(
                R.string.album_unavailable_title,
                R.string.album_unavailable_description_normal,
                R.string.album_unavailable_description_bold,
                this,
                true
            )
        with(fragment) {
            // Back presses and outside taps do not dismiss it, so it closes only through its own
            // controls.
            setCancelable(false)
            show(
                fragmentManager,
                "InfoDialogFragment"
            )
        }
    }

    // Navigates to the shoutbox destination.
    override fun showEmpty() {
        findNavController().navigateSafe(
            R.id.action_dashboardFragment_to_shoutboxFragment
        )
    }

    override fun showRecipes(news: List<Video>) {
        newsAdapter.setNews(data = news)
    }

    // Each return to this screen re-selects the first bottom navigation tab; the safe cast makes
    // this a no-op under any other host activity.
    override fun onResume() {
        super.onResume()
        val activity = activity as? MainActivity
        activity?.selectBottomNavItem(0)
    }

    // Opens the album pager with arguments built from the chosen album.
    override fun showCartItem(album: Album) {
        findNavController().navigateSafe(
            R.id.action_dashboardFragment_to_albumPagerFragment,
            AlbumFragment
                .newArguments(album)
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        // Asks the presenter to check authentication first, then wires both lists and the three
        // header buttons, each of which only forwards its tap to the presenter.
        presenter.ensureAuthenticated()
        setupNewsList()
        setupTrainingList()
        settings_button.setOnClickListener {
            presenter.onSettingsSelected()
        }
        hamburger_button.setOnClickListener {
            presenter.onHamburgerSelected()
        }
        shoutbox_button.setOnClickListener {
            presenter.onShoutboxSelected()
        }
    }

    // Opens the player destination with arguments built from the video and its album.
    override fun showRecipeItem(
        video: Video,
        album: Album
    ) {
        findNavController().navigateSafe(
            R.id.action_dashboardFragment_to_playerActivity,
            PlayerFragment.newInstance(video, album)
        )
    }

    // Prepares the shared fit bar, shows its status area on the pink-to-orange gradient, then
    // makes the bar visible.
    override fun bindFitBar(bar: FitBar) {
        bar.prepare2()
        bar.showStatus()
        bar.applyStatusBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
        bar.show2()
    }

    // Nothing to hide: the dashboard shows no progress of its own.
    override fun hideLoading() {
    }

    // Opens the navigation drawer; the hard cast expects MainActivity as the host.
    override fun openMenu() {
        val activity = activity as MainActivity
        activity.openDrawer()
    }

    // Hands the hydration alert to the AlertManager singleton, and does nothing when the fragment
    // has no context because it is detached.
    override fun showTag(hydrationAlert: HydrationAlert) {
        val context = context
        if (context != null) {
            AlertManager.instance
                .updateHydrationAlert(
                    context,
                    hydrationAlert
                )
        }
    }

    // Same as showTag but for the training alert.
    override fun showDish(trainingAlert: TrainingAlert) {
        val context = context
        if (context != null) {
            AlertManager.instance
                .updateTrainingAlert(
                    context,
                    trainingAlert
                )
        }
    }

    // Sets the header title from a format string filled with the profile name.
    override fun showDiary(userProfile: MyProfile) {
        title.text =
            resources.getString(
                R.string.dashboard_title,
                userProfile.name
            )
    }

    override fun close() {
        popBackstackOrFinishActivity()
    }

    // Navigates to the settings destination.
    override fun showRetry() {
        findNavController().navigateSafe(
            R.id.action_dashboardFragment_to_settingsFragment
        )
    }

    // Navigates to the subscription destination.
    override fun showLoading() {
        findNavController().navigateSafe(
            R.id.action_dashboardFragment_to_subscriptionFragment
        )
    }

    // Fades the overlay to fully transparent; hideContent fades it back to opaque. Only alpha
    // changes, so the overlay stays in the layout either way.
    override fun hideRetry() {
        overlay.animate().alpha(0f)
    }

    override fun onVideoClick(
        position: Int,
        video: Video
    ) {
        presenter.onNewsVideoSelected(
            position,
            video
        )
    }

    // Opens the non-cancelable website info dialog, built like the album one but with false as its
    // last argument.
    override fun hideDiary() {
        val fragmentManager = childFragmentManager
        val fragment = InfoDialogFragment
            .newInstanceWithListener(
                R.string.info_about_web_title,
                R.string.info_about_web_description_normal,
                R.string.info_about_web_description_bold,
                this,
                false
            )
        with(fragment) {
            setCancelable(false)
            show(
                fragmentManager,
                "InfoDialogFragment"
            )
        }
    }

    // The position is the adapter position at the moment of the tap and is passed on unchanged.
    override fun onTrainingClick(
        position: Int,
        album: Album
    ) {
        // Web-only albums cannot be opened in the app
        if (album.isOnlyWeb.not()) {
            presenter.onTrainingAlbumSelected(
                position,
                album
            )
        } else {
            showAlbumUnavailableDialog()
        }
    }

    // Back presses are forwarded to the presenter rather than handled here.
    override fun handleBackPress() {
        presenter.onBackSelected()
    }

    // Adds a bottom gap of training_space pixels under every album row, then attaches the adapter
    // and registers this fragment for taps.
    private fun setupTrainingList() {
        val itemSpace =
            resources.getDimensionPixelSize(R.dimen.training_space)
        val decor =
            SpaceItemDecoration(
                itemSpace,
                SpaceItemDecoration
                    .Orientation
                    .VERTICAL
            )
        training_recycler.addItemDecoration(decor)
        training_recycler.adapter = trainingAdapter
        // Rows pass the listener into their click handler at bind time, so it must be set before
        // layout binds the first rows, as it is here in the same pass.
        trainingAdapter.setListener(this)
    }

    override fun hideContent() {
        overlay.animate().alpha(1f)
    }

    // Uses HORIZONTAL_LEFT_RIGHT spacing: with news_space at 16 pixels, the first video gets 16 on
    // both sides and each later one 16 on the right, so every gap and both ends measure 16.
    private fun setupNewsList() {
        val itemSpace =
            resources.getDimensionPixelSize(R.dimen.news_space)
        val decor =
            SpaceItemDecoration(
                itemSpace,
                SpaceItemDecoration
                    .Orientation
                    .HORIZONTAL_LEFT_RIGHT
            )
        news_recycler.addItemDecoration(decor)
        news_recycler.adapter = newsAdapter
        newsAdapter.setListener(this)
    }

    // Opens the website at a fixed address in the Chrome Tabs destination.
    override fun onOpenWebsiteClicked() {
        findNavController().navigateSafe(
            R.id.action_dashboardFragment_to_chromeTabsActivity,
            ChromeTabsActivity
                .createArgs("https://workout-site.example/")
        )
    }

    // Only changes reported with isAlbumPopup false are stored, through presenter.disableWebPopup;
    // a change with isAlbumPopup true is ignored.
    override fun onDoNotShowAgainChanged(
        doNotShowAgain: Boolean,
        isAlbumPopup: Boolean
    ) {
        if (isAlbumPopup.not()) {
            presenter.disableWebPopup(doNotShowAgain)
        }
    }
}
