/*
 * Callbacks a presenter uses to move this view between dialog, details, empty, loading and summary
 * states, to show a Bitmap with its FeedBuilder, EntryMode and PhotoAngle or a meal for one angle,
 * and to signal completion.
 */
package com.dorrorel.camera.capture

import android.graphics.Bitmap
import com.dorrorel.model.EntryMode
import com.dorrorel.model.FeedBuilder
import com.dorrorel.model.PhotoAngle
import com.dorrorel.base.BaseView

interface PhotoView : BaseView {

    fun hideDialog()

    fun showDetails()

    fun hideDetails()

    fun showEmpty()

    fun showPhoto(feedBuilder: FeedBuilder, entryMode: EntryMode, photoAngle: PhotoAngle, bitmap: Bitmap)

    fun showSummary()

    fun showLoading()

    fun showMeal(photoAngle: PhotoAngle)

    fun onDone()

}
