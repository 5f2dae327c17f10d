/*
 * Callbacks through which InfoDialogFragment reports its button presses.
 */
package com.dorrorel.view.info

interface InfoDialogListener {

    fun onDoNotShowAgainChanged(currentDoNotShowAgain: Boolean, initialDoNotShowAgain: Boolean)

    fun onOpenWebsiteClicked()
}
