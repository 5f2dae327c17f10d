/*
 * Extends NavigationView2 with a screen's content callbacks: item and result display, date, a
 * title with round text, notes with a fatal-error flag, a playback URL, the empty state and the
 * enabled state.
 */
package com.dorrorel.k.session

import com.dorrorel.model.ErrorBody
import com.dorrorel.model.TrainingSummary

interface ExtendedNavigationView : NavigationView2 {

    fun showFeedItem(errorBody: ErrorBody, index: Int, measurementReference: String)

    fun showDate(measurementDate: Long)

    fun showFeedResult(summary: TrainingSummary)

    fun showTitle(navigationTitleResId: Int, currentRound: String)

    fun setEnabledState(enabled: Boolean)

    fun showNote(note: String?, isFatalError: Boolean)

    fun showUrl(url: String, autoPlay: Boolean?, isCast: Boolean)

    fun showEmptyState()

    fun showFeeds(feeds: TrainingSummary, isNoteIcon: Boolean)
}
