/*
 * Shows one saved feed entry as a horizontally snapping list of three photos, with its
 * measurements, date and menu buttons that forward to FeedPhotosPresenter. onPresenterReady reads
 * the Feed from the arguments built by newArguments. The presenter then pushes state back through
 * the SettingsView methods, such as showLessonState, the progress calls and the dialogs. When
 * scrolling settles, the snapped position is turned into a photo path and type for the presenter.
 * Confirmation dialogs, navigation to the edit pager and compare screen, and storage permission
 * requests are all triggered by presenter callbacks.
 */
package com.dorrorel.view.feeddetails

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.model.EntryMode
import com.dorrorel.model.Feed
import com.dorrorel.model.PhotoAngle
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.feed.photo.FeedPhotosPresenter
import com.dorrorel.feed.photo.SettingsView
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.view.BottomNavFragment
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.binding.DateFormatter
import com.dorrorel.view.binding.DateString
import com.dorrorel.view.binding.SnackbarHelper
import com.dorrorel.view.binding.TextFormatter
import com.dorrorel.view.binding.createDoubleButtonAlert
import com.dorrorel.view.binding.setDoubleFontText
import com.dorrorel.view.binding.setVisibility
import com.dorrorel.view.binding.showDialog
import com.dorrorel.view.binding.toggleVisibility
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.addBackButton
import com.dorrorel.view.customviews.addBoth
import com.dorrorel.view.customviews.addMenuButton
import com.dorrorel.view.customviews.setStatusBackground
import com.dorrorel.view.customviews.toolbarBackground
import com.dorrorel.view.customviews.displayTitle
import com.dorrorel.view.customviews.prepare
import com.dorrorel.view.customviews.show
import com.dorrorel.view.feed.FeedPagerFragment
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.fragment_feed_details.*

class FeedDetailsFragment : BaseMvpFragment<FeedPhotosPresenter, SettingsView>(),
    SettingsView, BackPressHandler, BottomNavFragment, FitBarListener,
    FeedDetailsPositionListener, FeedDetailsItemListener {

    // Created anew in every setupRecycler call, so each new view hierarchy gets its own layout
    // manager.
    private lateinit var fixedSizeLinearLayoutManager: FixedSizeLinearLayoutManager
    // Assigned in onPresenterReady; bindFitBar and showPlaylist read it and throw
    // UninitializedPropertyAccessException if they run before that.
    private lateinit var feed: Feed

    // Lives as long as the fragment, not the view; onDestroyView detaches it from the list so the
    // old view is not kept.
    private val adapter = FeedDetailsAdapter()

    private fun setupRecycler() {
        fixedSizeLinearLayoutManager = FixedSizeLinearLayoutManager(requireContext())
        fixedSizeLinearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        images_recycler.layoutManager = fixedSizeLinearLayoutManager

        // PagerSnapHelper settles one item in the middle after a fling. The scroll listener takes
        // this fragment as its FeedDetailsPositionListener and is given the idle-state notify
        // mode.
        val helper = PagerSnapHelper()
        helper.attachToRecyclerView(images_recycler)
        val scrollListener = SnapScrollListener(
            helper, SnapScrollListener.ScrollNotifyMode.NOTIFY_ON_SCROLL_STATE_IDLE, this
        )
        images_recycler.addOnScrollListener(scrollListener)
        // Set before the adapter is attached, so the first bound rows already get this fragment as
        // click listener.
        adapter.listener = this
        images_recycler.adapter = adapter
    }

    override fun showEmptyState() {

        // The lambda given here calls presenter.onRemoveFeedClicked; the other three arguments are
        // the dialog's title, message and two button labels.
        val dialog = createDoubleButtonAlert(
            R.string.feed_details_remove_feed_title,
            R.string.feed_details_remove_feed_message,
            R.string.feed_details_remove_feed_positive,
            R.string.feed_details_remove_feed_negative,
            {
                presenter.onRemoveFeedClicked()
            })
        dialog.showDialog()
    }

    override fun setEnabled(enabled: Boolean) {
        action_compare.setVisibility(enabled)
    }

    override fun bindFitBar(fitBar: FitBar) {
        val headerOne = getString(R.string.feed_details_title)
        // Day, month and year come from the creation time and are joined with single spaces, for
        // example "5 May 2021", as the second part of the two-font title.
        val dateString = DateFormatter.run { feed.creationTimeMilliseconds.toDateString() }
        val headerTwo = "${dateString.day} ${dateString.month} ${dateString.year}"
        val typedText = TextFormatter.buildDoubleFontText(
            headerOne, headerTwo, " ", R.font.font_asap_condensed_medium,
            R.font.asap_condensed_bold, requireContext()
        )
        fitBar.prepare()
        fitBar.addBoth()
        fitBar.setStatusBackground(R.drawable.drawable_gradient_opacity_30_pink_to_orange_horizontal)
        fitBar.toolbarBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
        fitBar.displayTitle(typedText)
        // Both bar buttons only report to the presenter; closing or menu handling is left to it.
        fitBar.addBackButton { presenter.onBackClicked() }
        fitBar.addMenuButton { presenter.onMenuSelected() }
        fitBar.show()
    }

    override fun onPresenterReady(storageFetch: Boolean) {
        // Each require throws IllegalArgumentException with its message when the Bundle from
        // newArguments is missing.
        require(arguments != null) {
            "Lack of required arguments to populate: ${FeedDetailsFragment::class.java.name}"
        }
        require(requireArguments().containsKey(FEED_KEY)) {
            "Failed to get feed_key argument necessary to populate: ${FeedDetailsFragment::class.java.name}"
        }
        // The !! throws if the stored value is null, and the cast throws if it is not a Feed.
        feed = requireArguments().getParcelable<Parcelable>(FEED_KEY)!! as Feed
        // When storageFetch is true, only the local field is filled and presenter.feed is left
        // unchanged.
        if (storageFetch) return
        presenter.feed = feed
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_feed_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The synthetic view references used below resolve only once onCreateView has returned a
        // view, which is why this runs here.
        setupRecycler()

        action_compare.setOnClickListener { presenter.onCompareClicked() }
        feedDetailMenuEdit.setOnClickListener { presenter.onEditFeed() }
        feedDetailMenuCamera.setOnClickListener { presenter.onCameraClicked() }
        feedDetailMenuGallery.setOnClickListener { presenter.onGalleryClicked() }
    }

    override fun onPositionSelected(position: Int) {
        // The position indexes adapter.items directly; photoPath is "" for a slot whose feed image
        // was null.
        val item = adapter.items[position]
        presenter.onPhotoPathSelected(item.photoPath)
        presenter.setPhotoType(item.photoType)
    }

    override fun onDestroyView() {
        // Clearing both references lets the old view hierarchy go, while the adapter itself
        // survives for the next onCreateView.
        adapter.listener = null
        images_recycler.adapter = null
        super.onDestroyView()
    }

    // -1 marks a measurement that was not entered
    private fun formatSize(size: Float) =
        if (size == -1f) "-"
        else java.lang.String.format(getString(R.string.base_circumference_foramt), size)

    override fun refresh() {
        val dialog = createDoubleButtonAlert(
            R.string.feed_details_remove_photo_title,
            R.string.feed_details_remove_photo_message,
            R.string.feed_details_remove_photo_positive,
            R.string.feed_details_remove_photo_negative,
            {
                presenter.onRemovePhotoClicked()
            })
        dialog.showDialog()
    }

    override fun bindLesson(feed: Feed) {
        // Uses the feed passed in, not the field, and opens the pager in EDIT mode.
        val direction = R.id.action_progressFragment_to_feedViewPager
        findNavController().navigateSafe(
                direction,
                FeedPagerFragment.newInstance(EntryMode.EDIT, feed))
    }

    override fun showPlaylist(photoType: PhotoAngle) {
        // The compare screen gets the stored feed plus the angle chosen by the presenter.
        findNavController().navigateSafe(R.id.action_feedDetailsFragment_to_feedCompareFragment,
            FeedCompareFragment.newInstance(feed, photoType))
    }

    override fun showLessonState(
        feed: Feed,
        addPhotosAvailable: Boolean
    ) {
        // A stored -1 shows as "-"; any other value goes through the circumference format string.
        belly_size.text = formatSize(feed.bellyCircumference)
        hips_size.text = formatSize(feed.hipCircumference)
        thihg_size.text = formatSize(feed.thighCircumference)
        // The edit button shows only while the entry's creation time is within the last day, as
        // judged by DateFormatter.
        feedDetailMenuEdit.setVisibility(DateFormatter.isWithinLastDay(feed.creationTimeMilliseconds))

        // Always three items in the order S, F, B. Null image paths become "", which makes the
        // holder show its placeholder. All three share the same addPhotosAvailable flag.
        val items: MutableList<FeedDetailsItem> = mutableListOf(
            FeedDetailsItem(PhotoAngle.S, feed.imageSide ?: "", addPhotosAvailable),
            FeedDetailsItem(PhotoAngle.F, feed.imageFront ?: "", addPhotosAvailable),
            FeedDetailsItem(PhotoAngle.B, feed.imageBack ?: "", addPhotosAvailable))
        adapter.items = items

        val dateString: DateString = DateFormatter.run { feed.creationTimeMilliseconds.toDateString() }
        date_text.setDoubleFontText(
            "${dateString.day} ${dateString.month}",
            dateString.year,
            " ",
            R.font.asap_condensed_bold,
            R.font.asap_condensed_regular)

        // post defers the scroll until the new items have been laid out; index 1 is the middle
        // slot. The ?. calls skip the scroll if images_recycler is null by then.
        images_recycler?.post{
            images_recycler?.smoothScrollToPosition(1)
        }
    }

    override fun closeScreen() {
        popBackstackOrFinishActivity(this)
    }

    override fun showToast(message: String?) {
        // A null message falls back to the generic API error text.
        val displayed = message ?: getString(R.string.api_unknown_error)
        SnackbarHelper.createStyledSnackbar(container, displayed, Snackbar.LENGTH_LONG).show()
    }

    override fun retry() {
        SnackbarHelper.createStyledSnackbarRes(container, R.string.lack_of_storage_permission, Snackbar.LENGTH_LONG).show()
    }

    override fun reload() {
        // Both storage permissions are asked for in one request under
        // WRITE_EXTERNAL_PERMISSION_CODE.
        requestPermissions(arrayOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE), WRITE_EXTERNAL_PERMISSION_CODE)
    }

    override fun hideProgress(){
        // Only alpha is animated, so the progress layout keeps its place in the layout while
        // invisible.
        progress_layout.animate().alpha(BACKGROUND_HIDDEN_ALPHA)
    }

    override fun showProgress(){
        progress_layout.animate().alpha(BACKGROUND_SHOWN_ALPHA)
    }

    override fun onItemClicked(feedDetailsItem: FeedDetailsItem) {
        // The tapped item is ignored; every tap means add photos. Only items with addAvailable get
        // a click listener in ImageViewHolder.
        presenter.onAddPhotosClicked()
    }

    override fun hideDetails() {
        // Each call flips the menu's visibility, so two calls restore the first state.
        feedDetailsMenu.toggleVisibility()
    }

    override fun getPresenterClass(): Class<FeedPhotosPresenter> = FeedPhotosPresenter::class.java

    override fun createPresenterFactory(): BasePresenterFactory = object : BasePresenterFactory() {
        override fun <T : ViewModel?> createPresenter(presenterClass: Class<T>): T {
            return (this@FeedDetailsFragment.context!!.applicationContext as DependenciesProvider).userRepository as T
        }
    }

    override fun handleBackPress() {
        presenter.onBackClicked()
    }

    companion object {

        private const val FEED_KEY = "feed_key"
        private const val BACKGROUND_SHOWN_ALPHA = 1f
        private const val BACKGROUND_HIDDEN_ALPHA = 0f
        private const val WRITE_EXTERNAL_PERMISSION_CODE: Int = 111

        @JvmStatic
        fun newArguments(feed: Feed): Bundle = Bundle().apply{
            putParcelable(FEED_KEY, feed)
        }
    }
}
