/*
 * Makes the pager's height follow one chosen page: setCurrentView stores that page and requests a
 * new layout, and onMeasure then sizes the pager to fit it.
 */
package com.dorrorel.view.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class DynamicViewPager(context: Context, attributeSet: AttributeSet?) : ViewPager(context, attributeSet) {

    private var currentView: View? = null

    fun setCurrentView(currentView: View) {
        this.currentView = currentView
        requestLayout()

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        currentView?.let {
            // UNSPECIFIED lets the page report its full content height, which then becomes the
            // pager's exact height; with no page set, the pager measures normally.
            it.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val height = it.measuredHeight
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(if (height > 0) height else 0, View.MeasureSpec.EXACTLY))

        } ?: super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }
}
