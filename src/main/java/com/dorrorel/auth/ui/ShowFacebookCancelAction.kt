/*
 * Function object that passes 1 to showProgress when Facebook login is cancelled.
 */
package com.dorrorel.auth.ui

object ShowFacebookCancelAction : (AuthView) -> Unit {
    override fun invoke(view: AuthView) {
        view.showProgress(1)
    }
}
