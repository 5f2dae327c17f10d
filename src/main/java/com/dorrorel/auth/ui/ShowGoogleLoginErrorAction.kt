/*
 * Function object that passes 2 to showProgress when Google sign-in gives no account.
 */
package com.dorrorel.auth.ui

object ShowGoogleLoginErrorAction : (AuthView) -> Unit {
    override fun invoke(view: AuthView) {
        view.showProgress(2)
    }
}
