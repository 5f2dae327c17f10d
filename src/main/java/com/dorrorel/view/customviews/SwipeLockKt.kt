package com.dorrorel.view.customviews

import android.widget.LinearLayout
import androidx.core.view.children
import com.google.android.material.tabs.TabLayout
import timber.log.Timber

/**
 * disables/enables swipe depending on condition AND
 * marks tabs as clickable or not
 * @param tabLayout tabs in which clickable property should be modified
 * @param condition condition, true - enable, false - disable
 */
fun LockableViewPager.onConditionValidated(tabLayout: TabLayout?, condition: Boolean) {
    Timber.d(" swipe : condition : $condition")

    if (condition) {
        scrollEnabled = true
        // With a null tabLayout only the pager's swipe is toggled.
        tabLayout?.isEnabled(true)
    } else {
        scrollEnabled = false
        tabLayout?.isEnabled(false)
    }
}


fun TabLayout.isEnabled(enabled: Boolean) {
    (getChildAt(0) as LinearLayout).apply {
        isEnabled = enabled
        children.forEach {
            it.isClickable = enabled
        }
    }
}

/**
 * Allows the lock warning to be triggered again
 */
fun LockableViewPager.onWarningDismissed() {
    shouldTriggerWarning = true
}

/**
 * When swipe is NOT possible and the warning is armed - swallow the page change and call handler,
 * otherwise, when swipe is possible, change page to the new position
 */
fun LockableViewPager.changePageWithLockCheck(newPosition: Int) {
    if (!scrollEnabled && shouldTriggerWarning) {
        //warning stays swallowed until onWarningDismissed() re-arms it
        shouldTriggerWarning = false
        this.onPageScrollDetected?.invoke()
    } else if (scrollEnabled) {
        currentItem = newPosition
    }
}

/**
 * sets the position to lock and the callback called when page scroll is detected
 * @param positionToLock index in which scrolling should be disabled
 * @param onPageScrollDetected callback, what to do in scrolling detected
 */
fun LockableViewPager.addPageScrollStateChanged(positionToLock: Int, onPageScrollDetected: () -> Unit) {
    // The position is only stored here. onPageScrollDetected is the handler that
    // changePageWithLockCheck calls when it swallows a page change.
    this.positionToLock = positionToLock
    this.onPageScrollDetected = onPageScrollDetected
}
