/*
 * Forwards requests to show and hide the player controls to the bound view through
 * executeViewChange, keeping no state of its own.
 */
package com.dorrorel.feed.presenter

import com.dorrorel.base.BasePresenter

class PlayerControlsPresenter : BasePresenter<PlayerControlsView>() {

    fun showControls() {
        executeViewChange {
            it.showControls()
        }
    }

    fun hideControls() {
        executeViewChange {
            it.hideControls()
        }
    }
}
