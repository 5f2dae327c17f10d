/*
 * Declares the screen callbacks for a restore flow: retry, loading, empty state and result.
 */
package com.dorrorel.k.callbacks

import com.dorrorel.base.BaseView
import com.dorrorel.model.HydrationAlert

interface RestoreView: BaseView {

    fun showRetry()

    fun showLoading()

    fun hideLoading()

    fun showEmpty()

    fun showRestoreResult(alert: HydrationAlert)
}
