/*
 * Function object that hides the AuthView loading indicator before navigating onward.
 */
package com.dorrorel.auth.ui

object HideLoadingAction : (AuthView) -> Unit {
    override fun invoke(view: AuthView) {
        view.hideLoading()
    }
}
