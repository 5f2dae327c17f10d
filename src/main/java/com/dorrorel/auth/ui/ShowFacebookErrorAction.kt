/*
 * Function object that passes 1 to showProgress when Facebook login reports an error.
 */
package com.dorrorel.auth.ui

object ShowFacebookErrorAction : (AuthView) -> Unit {
    override fun invoke(view: AuthView) {
        view.showProgress(1)
    }
}
