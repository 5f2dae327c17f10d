/*
 * Contract for a screen whose only action is navigating back.
 */
package com.dorrorel.k.navigation

import com.dorrorel.base.BaseView

interface BackView : BaseView {

    fun goBack()

}
