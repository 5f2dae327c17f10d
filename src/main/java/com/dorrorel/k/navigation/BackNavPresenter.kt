package com.dorrorel.k.navigation

import com.dorrorel.base.BasePresenter

class BackNavPresenter : BasePresenter<BackView>() {

    /**
     * Logs the selection, then hands navigation to the view through executeViewChange.
     */
    fun goBack() {
        k.a.a.f("Back selected")
        executeViewChange { it.goBack() }
    }

}
