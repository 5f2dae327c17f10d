/*
 * View contract that lets MaxValuePresenter display its value as text.
 */
package com.dorrorel.feed.presenter

import com.dorrorel.base.BaseView

interface MaxValueView : BaseView {

    fun showMaxValue(value: String)
}
