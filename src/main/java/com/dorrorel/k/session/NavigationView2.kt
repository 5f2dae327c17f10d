/*
 * Declares navigation-level view callbacks: closing the screen, hiding the keyboard, opening
 * settings, going home or back, and showing message dialogs.
 */
package com.dorrorel.k.session

import com.dorrorel.base.BaseView

interface NavigationView2 : BaseView {

    fun finishScreen()

    fun hideKeyboard()

    fun setFlagEnabled(enabled: Boolean)

    fun openSettings()

    fun showHome()

    fun previous()

    fun showMessage(message: String, dialogFlag: Boolean?,
          hasCancel: Boolean
    )
}
