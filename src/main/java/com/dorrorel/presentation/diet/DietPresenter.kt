package com.dorrorel.presentation.diet

import com.dorrorel.base.BasePresenter
import timber.log.Timber

/**
 * Presenter of a screen that shows [url] and closes when it is rebound.
 */
class DietPresenter : BasePresenter<DietView>() {

    var url: String = ""

    override fun onFirstBind() {
        super.onFirstBind()
        // url must be set before the first bind; a blank value throws rather than reaching
        // showUrl.
        if (url.isBlank()) throw IllegalArgumentException("Url parameter not set!")
        executeViewChange { view -> view.showUrl(url) }
    }

    /**
     * A rebind dismisses the view instead of showing url again.
     */
    override fun onRebind() {
        super.onRebind()
        executeViewChange { view -> view.dismiss() }
    }

    fun closeSelected() {
        Timber.d("Close selected")
        executeViewChange { view -> view.dismiss() }
    }
}
