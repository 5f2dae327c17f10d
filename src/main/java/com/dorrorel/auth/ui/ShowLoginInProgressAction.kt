/*
 * Function object that shows the view's loading indicator while email login runs.
 */
package com.dorrorel.auth.ui

object ShowLoginInProgressAction : (AuthView) -> Unit {
    override fun invoke(view: AuthView) {
        view.showLoading()
    }
}
