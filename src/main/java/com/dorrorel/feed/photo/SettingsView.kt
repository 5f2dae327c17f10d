/*
 * Declares what a presenter can ask this screen to do: bind a Feed or PhotoAngle, switch between
 * empty, lesson and progress states, show toasts, enable input, and reload.
 */
package com.dorrorel.feed.photo

import com.dorrorel.model.Feed
import com.dorrorel.model.PhotoAngle
import com.dorrorel.base.BaseView

interface SettingsView : BaseView {
    fun showEmptyState()
    fun bindLesson(feed: Feed)
    fun showPlaylist(photoAngle: PhotoAngle)
    fun showLessonState(feed: Feed, locked: Boolean)
    fun hideDetails()
    fun closeScreen()
    fun showProgress()
    fun hideProgress()
    fun showToast(message: String?)
    fun setEnabled(enabled: Boolean)
    fun retry()
    fun reload()
    fun refresh()
}
