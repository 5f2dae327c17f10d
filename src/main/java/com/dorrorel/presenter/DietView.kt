/*
 * View callbacks the dashboard presenter drives for popup, diet results and global actions.
 */
package com.dorrorel.presenter

import com.dorrorel.model.ChangeEvent
import com.dorrorel.base.BaseView

interface DietView : BaseView{
    fun showWebPopup()
    fun showDietSuccess()
    fun showGlobalAction(action: Pair<ChangeEvent, Any?>)
    fun showDietError()
}
