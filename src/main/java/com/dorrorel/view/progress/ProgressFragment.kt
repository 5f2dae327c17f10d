/*
 * Shows a bar chart of measurement sizes and a detail panel for one selected entry, with tabs to
 * switch between belly, hips and thihg measurements. The fragment acts as the FeedsView for a
 * FeedsPresenter, which it takes from the application's DependenciesProvider. In onViewCreated it
 * resolves the bar colors, configures the chart and wires clicks to presenter calls. The presenter
 * then calls back the show and hide methods to fill in the chart, details, tab state, loading
 * overlay and today flag. Every view lookup goes through requireViewFind, so these callbacks only
 * work while the fragment's view exists.
 */
package com.dorrorel.view.progress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.snackbar.Snackbar
import com.dorrorel.DependenciesProvider
import com.dorrorel.R
import com.dorrorel.ViewIds
import com.dorrorel.model.EntryMode
import com.dorrorel.model.Feed
import com.dorrorel.di.factory.BasePresenterFactory
import com.dorrorel.navigation.navigateSafe
import com.dorrorel.k.feeds.FeedsPresenter
import com.dorrorel.k.feeds.FeedsView
import com.dorrorel.k.feeds.MeasurementType
import com.dorrorel.view.BottomNavFragment
import com.dorrorel.view.MainActivity
import com.dorrorel.view.base.BackPressHandler
import com.dorrorel.view.base.BaseMvpFragment
import com.dorrorel.view.base.FitBarListener
import com.dorrorel.view.binding.DateFormatter
import com.dorrorel.view.binding.SnackbarHelper
import com.dorrorel.view.binding.deselect
import com.dorrorel.view.binding.select
import com.dorrorel.view.binding.setDoubleFontText
import com.dorrorel.view.binding.setGone
import com.dorrorel.view.binding.setVisible
import com.dorrorel.view.customviews.FitBar
import com.dorrorel.view.customviews.addBoth
import com.dorrorel.view.customviews.setStatusBackground
import com.dorrorel.view.customviews.toolbarBackground
import com.dorrorel.view.customviews.displayTitle
import com.dorrorel.view.customviews.prepare
import com.dorrorel.view.customviews.show
import com.dorrorel.view.feed.FeedPagerFragment
import com.dorrorel.view.feeddetails.FeedDetailsFragment

class ProgressFragment : BaseMvpFragment<FeedsPresenter, FeedsView>(), FeedsView,
    BackPressHandler, BottomNavFragment, FitBarListener {
    override fun getPresenterClass() = FeedsPresenter::class.java
    /**
     * The three colors stay 0 until onViewCreated resolves them, so showChart must not run before
     * the view is created.
     */
    private var barColor: Int = 0
    private var barHighlightColor: Int = 0
    private var barValueColor: Int = 0

    /**
     * Used if feed has -1 as a size
     */
    private val defaultBarValue = 10f

    /**
     * Looks up a view of the fragment's layout; fails if the layout is not created.
     */
    private fun <T : View> requireViewFind(id: Int): T = view!!.findViewById(id)

    /**
     * The presenter is not built here: the shared feedsPresenter is taken from the application
     * context. This needs an attached fragment and an application that implements
     * DependenciesProvider. The unchecked cast only holds when presenterClass is FeedsPresenter.
     */
    override fun createPresenterFactory() = object : BasePresenterFactory() {
        override fun <T : ViewModel> createPresenter(presenterClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return (context!!.applicationContext as DependenciesProvider)
                .feedsPresenter as T
        }
    }

    /**
     * Marks bottom navigation item 2 each time the fragment resumes, but only when the host
     * activity is MainActivity.
     */
    override fun onResume() {
        super.onResume()
        ((activity as? MainActivity))?.selectBottomNavItem(2)
    }

    override fun goBack() {
        popBackstackOrFinishActivity(this)
    }

    override fun onPresenterReady(fromStorage: Boolean) {

    }

    /**
     * A null message falls back to the generic error string. The snackbar is anchored on the
     * progress scroll container.
     */
    override fun showError(errorMessage: String?) {
        SnackbarHelper.createStyledSnackbar(
            requireViewFind<ScrollView>(ViewIds.progressContainer),
            errorMessage ?: getString(R.string.api_unknown_error),
            Snackbar.LENGTH_LONG
        ).show()
    }

    override fun openCreateFeed() {
        findNavController().navigateSafe(
            R.id.action_progressFragment_to_feedViewPager,
            FeedPagerFragment.newInstance(EntryMode.NEW)
        )
    }

    override fun openFeed(feed: Feed) {
        findNavController().navigateSafe(
            R.id.action_progressFragment_to_feedDetailsFragment,
            FeedDetailsFragment.newArguments(feed)
        )
    }

    override fun showSubscriptionRequired() {
        findNavController().navigateSafe(
            R.id.action_progressFragment_to_subscriptionFragment
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_progress,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        barColor = ContextCompat.getColor(requireContext(), R.color.pink_1_transparent_15)
        barHighlightColor =  ContextCompat.getColor(requireContext(), R.color.purple_1_transparent_50)
        barValueColor = ContextCompat.getColor(requireContext(), R.color.pink_1)
        setupBarChart()
        // Each tab sends the new type to the presenter and also updates the tab highlight at once,
        // without waiting for the presenter to call showFeedDataType.
        requireViewFind<TextView>(ViewIds.action_belly).setOnClickListener {
            val type = MeasurementType.BELLY
            presenter.setFeedDataType(type)
            showFeedDataType(type)
        }
        requireViewFind<TextView>(ViewIds.action_hips).setOnClickListener {
            val type = MeasurementType.HIPS
            presenter.setFeedDataType(type)
            showFeedDataType(type)
        }
        requireViewFind<TextView>(ViewIds.action_thihg).setOnClickListener {
            val type = MeasurementType.THIHG
            presenter.setFeedDataType(type)
            showFeedDataType(type)
        }
        // The plus button asks the presenter to start a new feed; showTodayFlag decides whether
        // the button is visible.
        requireViewFind<ImageView>(ViewIds.plus_action).setOnClickListener {
            presenter.onCreateFeedSelected()
        }
        // Tapping the detail panel lets the presenter open the entry it currently has selected.
        requireViewFind<ConstraintLayout>(ViewIds.feed_container).setOnClickListener {
            presenter.onCurrentFeedSelected()
        }
    }

    override fun handleBackPress() {
        presenter.onBackSelected()
    }

    private fun setupBarChart() {
        // Both Y axes are hidden and start at 0, so bars grow from the bottom edge. Zero viewport
        // offsets let the bars fill the whole chart view.
        requireViewFind<BarChart>(ViewIds.barChart).apply {
            axisLeft.setDrawAxisLine(false)
            axisLeft.setDrawLabels(false)
            axisLeft.setDrawGridLines(false)
            axisLeft.axisMinimum = 0f

            axisRight.setDrawAxisLine(false)
            axisRight.setDrawLabels(false)
            axisRight.setDrawGridLines(false)
            axisRight.axisMinimum = 0f

            legend.isEnabled = false
            description.isEnabled = false
            xAxis.isEnabled = false
            xAxis.setDrawGridLines(false)

            setViewPortOffsets(0f, 0f, 0f, 0f)

            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onNothingSelected() {

                }

                override fun onValueSelected(e: Entry?, highlight: Highlight?) {
                    if (e == null) return
                    // Zero-height bars are the padding that showChart appends, so taps on them are
                    // ignored. A size of -1 is drawn as defaultBarValue and so stays selectable.
                    if (e.y == 0f) return
                    // The entry's x is its index in the list passed to showChart, so the presenter
                    // receives a list position.
                    presenter.onFeedSelected(e.x.toInt())
                }
            })
        }
    }

    override fun showFeedDetails(
        timeInMillis: Long,
        size: Float,
        hasPhotos: Boolean,
        feedDataType: MeasurementType
    ) {
        // The panel is only made visible here, so it shows once the presenter has supplied
        // details.
        requireViewFind<ConstraintLayout>(ViewIds.feed_container).setVisible()
        val titleText = when (feedDataType) {
            MeasurementType.BELLY -> getString(R.string.progress_feed_data_type_belly)
            MeasurementType.HIPS -> getString(R.string.progress_feed_data_type_hips)
            MeasurementType.THIHG -> getString(R.string.progress_feed_data_type_thihg)
        }
        // A size of -1 is shown as "-". Any other size is formatted with the circumference format
        // and then placed in the size string.
        val bodyText = if (size == -1f) "-" else  getString(R.string.progress_size,
            String.format(getString(R.string.base_circumference_foramt), size))
        requireViewFind<TextView>(ViewIds.size).setDoubleFontText(
            firstText = titleText,
            secondText = bodyText,
            boldFontResId = R.font.asap_condensed_regular,
            regularFontResId = R.font.asap_condensed_bold
        )
        // run is used to reach the toDateString extension that DateFormatter declares. The result
        // supplies the day, month and year parts.
        val formattedDate = DateFormatter.run { timeInMillis.toDateString() }

        requireViewFind<TextView>(ViewIds.date).setDoubleFontText(
            firstText = formattedDate.day + " " + formattedDate.month,
            secondText = " " + formattedDate.year,
            boldFontResId = R.font.asap_condensed_bold,
            regularFontResId = R.font.asap_condensed_regular
        )
        // The photo icon and its label are shown or hidden together, depending on whether the
        // entry has photos.
        if (hasPhotos) {
            requireViewFind<ImageView>(ViewIds.small_image).setVisible()
            requireViewFind<TextView>(ViewIds.small_text).setVisible()
        } else {
            requireViewFind<ImageView>(ViewIds.small_image).setGone()
            requireViewFind<TextView>(ViewIds.small_text).setGone()
        }
    }

    override fun showFeedDataType(feedDataType: MeasurementType) {
        // Each branch selects exactly one tab and deselects the other two, so the highlight always
        // matches the chosen type.
        when (feedDataType) {
            MeasurementType.BELLY -> {
                requireViewFind<TextView>(ViewIds.action_belly).select()
                requireViewFind<TextView>(ViewIds.action_thihg).deselect()
                requireViewFind<TextView>(ViewIds.action_hips).deselect()
            }
            MeasurementType.HIPS -> {
                requireViewFind<TextView>(ViewIds.action_belly).deselect()
                requireViewFind<TextView>(ViewIds.action_thihg).deselect()
                requireViewFind<TextView>(ViewIds.action_hips).select()
            }
            MeasurementType.THIHG -> {
                requireViewFind<TextView>(ViewIds.action_belly).deselect()
                requireViewFind<TextView>(ViewIds.action_thihg).select()
                requireViewFind<TextView>(ViewIds.action_hips).deselect()
            }
        }
    }

    override fun showLoading() {
        // Only the overlay's alpha is animated, not its visibility, so the overlay is faded in but
        // stays in the layout.
        requireViewFind<FrameLayout>(ViewIds.loading_overlay).animate().alpha(1f)
    }

    /**
     * The chart is padded to at least ten bars. For example, sizes [50, -1, 48] become entries
     * (0,50), (1,10), (2,48), then zero-height entries at x = 3 to 9. A list of ten or more gets
     * no padding.
     */
    override fun showChart(sizeData: List<Float>) {
        val chartEntries = ArrayList<BarEntry>()
        sizeData.map {
            // -1 marks an entry without a size; it is drawn as defaultBarValue so it still appears
            // as a bar.
            if (it == -1f) defaultBarValue else it
        }.forEachIndexed { index, size ->
            chartEntries.add(BarEntry(index.toFloat(), size))
        }
        if (chartEntries.size < 10) {
            // The padding starts at sizeData.size, which at this point equals chartEntries.size,
            // so the x positions continue without a gap.
            for (i in sizeData.size until 10) {
                chartEntries.add(BarEntry(i.toFloat(), 0f))
            }
        }
        // The label is empty because the legend is disabled in setupBarChart.
        val set = BarDataSet(chartEntries, "")
        // Every bar uses barColor, and a selected bar is drawn with barHighlightColor.
        set.setColors(
            barColor
        )
        set.highLightColor = barHighlightColor
        set.setValueTextColor(barValueColor)
        set.setDrawValues(false)
        // Assigning the data replaces the previous set, and invalidate redraws the chart.
        requireViewFind<BarChart>(ViewIds.barChart).data = BarData(set)
        requireViewFind<BarChart>(ViewIds.barChart).invalidate()
    }

    override fun hideLoading() {
        // Fades the overlay back out by alpha alone, mirroring showLoading.
        requireViewFind<FrameLayout>(ViewIds.loading_overlay).animate().alpha(0f)
    }

    override fun showTodayFlag(todayFeedAdded: Boolean) {
        // The plus button is shown only while no feed has been added today and is removed once one
        // exists.
        if (!todayFeedAdded) {
            requireViewFind<ImageView>(ViewIds.plus_action).setVisible()
        } else if (todayFeedAdded) {
            requireViewFind<ImageView>(ViewIds.plus_action).setGone()
        }
    }

    /**
     * Sets up the shared top bar for this screen: it is prepared, given its pink-to-orange
     * gradient backgrounds for the status area and the toolbar, titled and shown.
     */
    override fun bindFitBar(bar: FitBar) {
        bar.apply {
            prepare()
            addBoth()
            setStatusBackground(R.drawable.drawable_gradient_opacity_30_pink_to_orange_horizontal)
            toolbarBackground(R.drawable.drawable_gradient_pink_to_orange_horizontal)
            displayTitle(getString(R.string.progress_title))
            show()
        }
    }
}
