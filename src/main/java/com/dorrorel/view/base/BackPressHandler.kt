/*
 * Lets a screen handle back presses forwarded by BaseActivity or BaseDialogFragment.
 */
package com.dorrorel.view.base

interface BackPressHandler {
    fun handleBackPress()
}
