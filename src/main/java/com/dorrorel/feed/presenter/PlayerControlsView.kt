/*
 * View contract for showing and hiding the player controls.
 */
package com.dorrorel.feed.presenter

import com.dorrorel.base.BaseView

interface PlayerControlsView : BaseView {
    fun showControls()
    fun hideControls()
}
