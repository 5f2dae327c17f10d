/*
 * Declares what the feeds screen must do for FeedsPresenter: navigation, loading state, chart and
 * detail display, error and subscription prompts, and the chosen measurement type.
 */
package com.dorrorel.k.feeds

import com.dorrorel.base.BaseView
import com.dorrorel.model.Feed

interface FeedsView : BaseView {

	fun goBack()

	fun openCreateFeed()

	fun showFeedDetails(creationTimeMilliseconds: Long, circumference: Float, hasPhotos: Boolean,
						circumferenceType: MeasurementType)

	fun showLoading()

	fun openFeed(feed: Feed)

	fun hideLoading()

	fun showChart(circumferences: List<Float>)

	fun showSubscriptionRequired()

	fun showError(error: String?)

	fun showFeedDataType(feedDataType: MeasurementType)

	fun showTodayFlag(show: Boolean)
}
