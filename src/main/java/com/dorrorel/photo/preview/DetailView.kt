/*
 * Callbacks that show or hide loading, retry, content and a list, display a Bitmap, a meal from
 * FeedBuilder, EntryMode and PhotoAngle, a Feed portion or a nullable message, and signal
 * completion.
 */
package com.dorrorel.photo.preview

import android.graphics.Bitmap
import com.dorrorel.model.EntryMode
import com.dorrorel.model.Feed
import com.dorrorel.model.FeedBuilder
import com.dorrorel.model.PhotoAngle
import com.dorrorel.base.BaseView

interface DetailView : BaseView {

    fun showLoading2()

    fun showRetry()

    fun showPhoto(bitmap: Bitmap)

    fun hideContent()

    fun showList()

    fun showMeal(feedBuilder: FeedBuilder, entryMode: EntryMode, photoAngle: PhotoAngle)

    fun showPortion(feed: Feed)

    fun hideList()

    fun hideLoading2()

    fun onDone()

    fun showMessage(message: String?)

}
