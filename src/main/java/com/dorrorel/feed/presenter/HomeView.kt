/*
 * Declares what a presenter can ask the home screen to do: bind or open a course feed for an
 * EntryMode, show an item, and toggle dialogs, messages, empty and progress states.
 */
package com.dorrorel.feed.presenter

import com.dorrorel.model.EntryMode
import com.dorrorel.model.Feed
import com.dorrorel.model.FeedBuilder
import com.dorrorel.base.BaseView

interface HomeView : BaseView {
    fun bindFeed(feedBuilder: FeedBuilder, entryMode: EntryMode)
    fun showLoading()
    fun showMessage(message: String?)
    fun showEmpty()
    fun hideEmpty()
    fun showDialog(message: String?, action: () -> Unit)
    fun hideDialog()
    fun showCourseFeed(entryMode: EntryMode, feedBuilder: FeedBuilder)
    fun showItem(feed: Feed)
    fun onAttach()
    fun showProgress()
    fun hideProgress()
}
