/*
 * Lets a presenter put the loaded user's name on the screen.
 */
package com.dorrorel.feed.presenter

import com.dorrorel.base.BaseView

interface ProfileView : BaseView {
    fun showName(name: String)
}
