/*
 * Callbacks DietPresenter uses to show its url and to dismiss the screen.
 */
package com.dorrorel.presentation.diet

import com.dorrorel.base.BaseView

interface DietView : BaseView {

    fun dismiss()

    fun showUrl(url: String)

}
