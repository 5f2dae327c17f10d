/*
 * Presents measurement records on a FeedsView. It loads them from restoreApiFeedsUseCase, charts
 * one circumference per record, flags whether any record was made today, and shows details for a
 * chosen record. Each bind starts the fetch and a subscription check. Fetch results arrive through
 * FeedConsumerAdapter callbacks that rebuild feeds and redraw the chart. The selected measurement
 * type drives both the chart and the detail view, so setFeedDataType refreshes both. Every view
 * update goes through executeViewChange, and every subscription is added to disposables.
 */
package com.dorrorel.k.feeds

import android.text.format.DateUtils
import com.dorrorel.base.BasePresenter
import com.dorrorel.core.form.FeedListSource
import com.dorrorel.core.form.KeysFeedListSource
import com.dorrorel.f.f.payment.PurchasedCheck
import com.dorrorel.mapper.FeedMapper
import com.dorrorel.mapper.parseError
import com.dorrorel.model.ApiFeed
import com.dorrorel.model.Feed
import com.dorrorel.k.feeds.MeasurementType.BELLY
import com.dorrorel.k.feeds.MeasurementType.HIPS
import com.dorrorel.k.feeds.MeasurementType.THIHG
import io.reactivex.rxkotlin.addTo
import retrofit2.HttpException
import timber.log.Timber

class FeedsPresenter(
    restoreFeedsUseCase: FeedListSource,
    private val restoreApiFeedsUseCase: KeysFeedListSource,
    private val hasSubscriptionUseCase: PurchasedCheck
) : BasePresenter<FeedsView>() {

    /**
     * Holds the last fetched records in the order they were received; positions passed to
     * onFeedSelected index into this list, and chart values follow the same order.
     */
    private val feeds = mutableListOf<Feed>()
    /**
     * Null until a record is chosen; while it is null, updateSelectedFeed and
     * onCurrentFeedSelected do nothing.
     */
    private var selectedFeed: Feed? = null
    /**
     * Chooses which circumference the chart and the details show; it starts at BELLY and keeps its
     * value across rebinds of this presenter.
     */
    private var feedDataType = MeasurementType.BELLY

    private fun fetchApiFeedData() {
        Timber.d("Trying to fetch api feed data")
        executeViewChange(ShowLoadingAction::apply)
        // The returned subscription is added to disposables so it is disposed along with the
        // presenter's other work.
        restoreApiFeedsUseCase.restoreFeedList().subscribe(
            FeedConsumerAdapter(::fetchApiFeedDataSucceed),
            FeedConsumerAdapter(::fetchApiFeedDataError)
        ).addTo(disposables)
    }

    private fun fetchApiFeedDataError(throwable: Throwable) {
        Timber.e(throwable, "Failed to fetch api feed data")
        // Only an HttpException that has a response yields a parsed error; any other failure
        // leaves error null, so showError receives null.
        val error = (throwable as? HttpException)?.response()?.parseError()
        executeViewChange(HideProgressAction::apply)
        executeViewChange { it.showError(error?.message) }
    }

    private fun fetchApiFeedDataSucceed(apiFeedData: List<ApiFeed>) {
        Timber.d("Fetch api feed data succeed")
        // Clearing first means a refetch replaces the records rather than appending to them.
        feeds.clear()
        // with(FeedMapper) brings its toFeed extension into scope for each ApiFeed.
        feeds.addAll(apiFeedData.map { with(FeedMapper) { it.toFeed() } })
        updateChartData()
        // Loading is hidden only after the chart and the today flag have been sent.
        executeViewChange(FeedsLoadedAction::apply)
    }

    private fun checkIfUserHasSubscription(isActive: Boolean) {
        Timber.d("Success to check if subscription active with value: $isActive")
        // Only a false result prompts for a subscription; true does nothing.
        if (!isActive) {
            executeViewChange(RequireSubscriptionAction::apply)
        }
    }

    private fun failedToCheckIfUserHasSubscription(throwable: Throwable) {
        // A failed check is only logged, so the user is not prompted.
        Timber.w(throwable, "Failed to check if user have active subscription")
    }

    private fun checkSubscription() {
        Timber.d("Trying to check if user have active subscription")
        hasSubscriptionUseCase.checkPurchased().subscribe(
            FeedConsumerAdapter(::checkIfUserHasSubscription),
            FeedConsumerAdapter(::failedToCheckIfUserHasSubscription)
        ).let(disposables::add)
    }

    private fun markTodayFeeds() {
        var todayFeedEntryExists = false
        for (nextFeed in feeds) {
            // The flag is set if any record's creation time falls on today according to
            // DateUtils.isToday; an empty list leaves it false.
            if (DateUtils.isToday(nextFeed.creationTimeMilliseconds)) {
                todayFeedEntryExists = true
            }
        }
        executeViewChange {
            it.showTodayFlag(todayFeedEntryExists)
        }
    }

    private fun updateChartData() {
        // Example: two records with belly values 80 and 78 under type BELLY send showChart([80,
        // 78]); an empty feeds list sends an empty chart.
        when (feedDataType) {
            BELLY -> {
                executeViewChange {
                    it.showChart(feeds.map { nextFeed ->
                        nextFeed.bellyCircumference
                    })
                }
            }
            HIPS -> {
                executeViewChange {
                    it.showChart(feeds.map { nextFeed ->
                        nextFeed.hipCircumference
                    })
                }
            }
            THIHG -> {
                executeViewChange {
                    it.showChart(feeds.map { nextFeed ->
                        nextFeed.thighCircumference
                    })
                }
            }
        }
        // The today flag is resent on every chart update, including updates caused by type
        // changes.
        markTodayFeeds()
    }

    private fun updateSelectedFeed() {
        selectedFeed?.let { feed ->
            executeViewChange {
                it.showFeedDetails(
                    feed.creationTimeMilliseconds,
                    when (feedDataType) {
                        BELLY -> feed.bellyCircumference
                        HIPS -> feed.hipCircumference
                        THIHG -> feed.thighCircumference
                    },
                    // A feed has photos when any of its images is set
                    feed.imageBack.isNullOrEmpty().not()
                            || feed.imageFront.isNullOrEmpty().not()
                            || feed.imageSide.isNullOrEmpty().not(),
                    feedDataType
                )
            }
        }
    }

    fun onCurrentFeedSelected() {
        Timber.d("Current Feed selected")
        selectedFeed?.let { feed ->
            executeViewChange { it.openFeed(feed) }
        }
    }

    fun onFeedSelected(position: Int) {
        Timber.d("Selected item on position: $position")
        // Throws if position is outside feeds. The stored record stays chosen until another
        // selection, even after a refetch replaces the list contents.
        selectedFeed = feeds[position]
        updateSelectedFeed()
    }

    /**
     * The current type is sent to the view here so the view matches feedDataType.
     */
    override fun onFirstBind() {
        fetchApiFeedData()
        checkSubscription()
        executeViewChange { it.showFeedDataType(feedDataType) }
    }

    override fun onRebind() {
        // After the base class handling, this does the same work as onFirstBind, so every rebind
        // shows loading, refetches the records and rechecks the subscription.
        super.onRebind()
        fetchApiFeedData()
        checkSubscription()
        executeViewChange { it.showFeedDataType(feedDataType) }
    }

    fun onBackSelected() {
        Timber.d("Back selected")
        executeViewChange(BackSelectedAction::apply)
    }

    fun onCreateFeedSelected() {
        Timber.d("Create feed selected")
        executeViewChange(CreateFeedAction::apply)
    }

    fun setFeedDataType(feedDataType: MeasurementType) {
        Timber.d("Data type selected $feedDataType")
        this.feedDataType = feedDataType
        // The chart is updated first and the details second, so both reflect the new type; with no
        // selection, only the chart and the today flag change.
        updateChartData()
        updateSelectedFeed()
    }
}
