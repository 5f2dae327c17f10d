/*
 * Lets a presenter show a rating already formatted as text.
 */
package com.dorrorel.feed.presenter

import com.dorrorel.base.BaseView

interface RatingView : BaseView {
    fun showRating(rating: String)
}
