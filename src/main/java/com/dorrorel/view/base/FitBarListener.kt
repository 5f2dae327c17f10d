/*
 * Implemented by screens that take a FitBar to set up.
 */
package com.dorrorel.view.base

import com.dorrorel.view.customviews.FitBar

interface FitBarListener {
    fun bindFitBar(fitBar: FitBar)
}
