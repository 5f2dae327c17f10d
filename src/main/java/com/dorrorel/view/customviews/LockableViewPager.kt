/*
 * A ViewPager that accepts no touch input: both the intercept and touch handlers return false,
 * while dispatch stays with the base class. The callback and lock fields are public state for
 * callers.
 */
package com.dorrorel.view.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class LockableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    var onPageScrollDetected: (() -> Unit)? = null
    var scrollEnabled = true
    var shouldTriggerWarning = true
    var positionToLock = 0

    // Swiping is always ignored; pages change only from code.
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false

    }

    /**
     * Returning false also declines touches that reach the pager itself, so no drag can start.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

}
