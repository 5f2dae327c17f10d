/*
 * Function object that hides the AuthView loading indicator after a failed login.
 */
package com.dorrorel.auth.ui

object HideLoadingAfterErrorAction : (AuthView) -> Unit {
    override fun invoke(view: AuthView) {
        view.hideLoading()
    }
}
