/*
 * Mirrors a shared FeedBuilder in a RatingView: each bind pushes the built feed's
 * thighCircumference to the view, and typed text is passed back to the builder.
 */
package com.dorrorel.feed.presenter

import com.dorrorel.model.FeedBuilder
import com.dorrorel.base.BasePresenter

class FeedPresenter : BasePresenter<RatingView>() {
    /**
     * Must be assigned before the first bind, because updateRating reads it.
     */
    lateinit var feed: FeedBuilder

    override fun onFirstBind() {
        super.onFirstBind()
        updateRating()
    }

    override fun onRebind() {
        super.onRebind()
        updateRating()
    }

    private fun updateRating() {
        // -1 marks a value that has not been set
        val rating = feed.toFeed().thighCircumference.takeUnless { it == -1f }
        rating?.let { value -> executeViewChange { it.showRating(value.toString()) } }
    }

    /**
     * Text that does not parse, such as "abc", reaches the builder as null.
     */
    fun onRatingInput(it: String) {
        feed.withTertiaryValue(it.toFloatOrNull())
    }
}
