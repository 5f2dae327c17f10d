/*
 * Shorthand extensions for view visibility and selection, plus an activity helper that lays
 * content out behind a transparent status bar.
 */
package com.dorrorel.view.binding

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

inline fun View.setVisible() {
    this.visibility = View.VISIBLE
}

inline fun View.setInvisible() {
    this.visibility = View.INVISIBLE
}

inline fun View.setVisibility(visibility: Boolean) {
    // false maps to GONE, not INVISIBLE, so the view also gives up its layout space.
    this.visibility = if (visibility) View.VISIBLE else View.GONE
}

inline fun View.setGone() {
    this.visibility = View.GONE
}

inline fun View.toggleVisibility() {
    // Only GONE counts as hidden, so an INVISIBLE view becomes GONE, not VISIBLE.
    this.visibility = if (this.visibility == View.GONE) View.VISIBLE else View.GONE
}

inline fun View.select() {
    this.isSelected = true
}

inline fun View.deselect() {
    this.isSelected = false
}

inline fun Activity.fullScreenWithStatusBarTransparent() {
    // Lays the content out behind a transparent status bar
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    // The statusBarColor set below only takes effect with this flag set and
    // FLAG_TRANSLUCENT_STATUS cleared.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    window.statusBarColor = Color.TRANSPARENT
}
