/*
 * Function object that passes 1 to showProgress when the Facebook profile step fails.
 */
package com.dorrorel.auth.ui

object ShowFirstLoginErrorAction : (AuthView) -> Unit {
    override fun invoke(view: AuthView) {
        view.showProgress(1)
    }
}
