/*
 * Function object that calls hideLoading on the view after a profile fetch fails.
 */
package com.dorrorel.auth.ui

object HideProgressAction : (AuthView) -> Unit {
    override fun invoke(view: AuthView) {
        view.hideLoading()
    }
}
