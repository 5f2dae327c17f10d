/*
 * Extension functions configure a FitBar through a fluent chain. prepare() resets the title, close
 * type, bar state, every button flag and both backgrounds, and sets a prepared flag. Each add,
 * display or set call then changes one property, may attach a click listener to a child view found
 * by id, and returns the same bar. show() makes the bar visible, but only after prepare(). The
 * cross button shares closeType with the info, menu and cast buttons, so the order of these calls
 * matters.
 */
package com.dorrorel.view.customviews

import android.content.Context
import android.text.SpannableString
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import com.dorrorel.R
import com.dorrorel.view.binding.setGone
import com.dorrorel.view.binding.setVisible

/****************************************************************************************************************************************
 FitBar extension functions
 ***************************************************************************************************************************************/

fun FitBar.hide() {
    // Only hides the view; the prepared flag and the other properties are left as they are.
    setGone()
}

fun FitBar.addBoth(): FitBar {
    this.barState = 12
    return this
}

fun FitBar.showStatus(): FitBar {
    this.barState = 10
    return this
}

fun FitBar.clearClose(): FitBar {
    this.closeType = 0
    return this
}

fun FitBar.addInfoButton(onInfoAction: () -> Unit): FitBar {
    // Only the value 2 set by addCrossButton is cleared, so a closeType of 1 from addBackButton
    // stays when info is added after back.
    if (this.closeType == 2) {
        this.closeType = 0
    }
    this.fitbarInfo = true
    this.findViewById<ImageButton>(R.id.fitbarInfoButton).setOnClickListener { onInfoAction.invoke() }
    return this
}

fun FitBar.addMenuButton(onMenuAction: () -> Unit): FitBar {
    if (this.closeType == 2) {
        this.closeType = 0
    }
    this.fitbarMenu = true
    this.findViewById<ImageButton>(R.id.fitbarMenuButton).setOnClickListener { onMenuAction.invoke() }
    return this
}

fun FitBar.addCastButton(context: Context): FitBar {
    if (this.closeType == 2) {
        this.closeType = 0
    }
    this.fitbarCast = true
    // The cast framework sets up the route button itself, so no click handler is attached here,
    // unlike the other buttons.
    CastButtonFactory.setUpMediaRouteButton(context, this.findViewById<MediaRouteButton>(R.id.fitbarCastButton))
    return this
}

fun FitBar.addContactButton(onContactAction: () -> Unit): FitBar {
    this.fitbarContact = true
    this.findViewById<ImageButton>(R.id.fitbarContactButton).setOnClickListener { onContactAction.invoke() }
    return this
}

fun FitBar.addCartButton(onCartAction: () -> Unit): FitBar {
    this.cart = true
    this.findViewById<ImageButton>(R.id.fitbarDietCartButton).setOnClickListener { onCartAction.invoke() }
    return this
}

fun FitBar.addCrossButton(onCrossAction: () -> Unit): FitBar {
    this.closeType = 2
    // If addInfoButton is called after this, closeType goes back to 0 and info comes back on, so
    // the later call of the two decides the result.
    this.fitbarInfo = false
    this.findViewById<ImageButton>(R.id.fitbarCrossButton).setOnClickListener { onCrossAction.invoke() }
    return this
}

fun FitBar.addBackButton(onBackAction: () -> Unit): FitBar {
    this.closeType = 1
    this.findViewById<ImageView>(R.id.fitbarBackButton).setOnClickListener { onBackAction.invoke() }
    return this
}

fun FitBar.addConfigureDietButton(onConfigureDietAction: () -> Unit): FitBar {
    this.configureDiet = true
    this.findViewById<ImageButton>(R.id.fitbarConfigureDietButton).setOnClickListener { onConfigureDietAction.invoke() }
    return this
}

fun FitBar.displayTitle(title: String): FitBar {
    // The title view becomes visible right away, before show() is called.
    findViewById<TextView>(R.id.fitbarTitle).setVisible()
    this.title = title
    return this
}

fun FitBar.setStatusBackground(p: Int): FitBar {
    this.statusBackground = p
    return this
}

fun FitBar.toolbarBackground(p: Int): FitBar {
    this.toolbarBackground = p
    return this
}

/**
 * addBoth and showStatus are fixed-value shortcuts for this setter, and prepare() writes its own
 * default over any earlier value.
 */
fun FitBar.barState(p: Int): FitBar {
    this.barState = p
    return this
}

fun FitBar.prepare(): FitBar {
    this.title = ""
    this.closeType = 0
    this.barState = 13
    this.fitbarInfo = false
    this.fitbarMenu = false
    this.fitbarCast = false
    this.fitbarContact = false
    this.configureDiet = false
    this.cart = false
    // The defaults are color resource ids, so values given to the two background setters take the
    // same form.
    this.toolbarBackground = R.color.black
    this.statusBackground = R.color.black
    this.prepared = true
    return this
}

fun FitBar.show() {
    // IllegalArgumentException is thrown when the bar was not prepared.
    if (!this.prepared) {
        throw IllegalArgumentException("FitBar prepare() wasn't called before show()")
    }
    // Clearing the flag means that calling show() twice with no prepare() in between throws on the
    // second call.
    this.prepared = false
    this.setVisible()
}

fun View.statusBarHeight(): Int {
    val resources = this.resources
    // The platform dimension is looked up by name, and getDimensionPixelSize throws
    // Resources.NotFoundException if the id comes back as 0.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    return resources.getDimensionPixelSize(resourceId)
}

fun FitBar.displayTitle(spannableTitle: SpannableString): FitBar {
    findViewById<TextView>(R.id.fitbarTitle).setVisible()
    // This overload stores spannableTitle and leaves the plain title field untouched.
    this.spannableTitle = spannableTitle
    return this
}

/**
 * Names the screens call for the builders above.
 */
fun FitBar.prepare2(): FitBar = prepare()

fun FitBar.show2() = show()

fun FitBar.applyStatusBackground(p: Int): FitBar = setStatusBackground(p)

/**
 * Because an Int property can't be invoked, this call goes to the toolbarBackground(p) extension
 * and not to the property of that name.
 */
fun FitBar.applyToolbarBackground(p: Int): FitBar = toolbarBackground(p)

fun FitBar.displaySpannableTitle(spannableTitle: SpannableString): FitBar = displayTitle(spannableTitle)
