/*
 * Function object that tells the given AuthView to navigate back.
 */
package com.dorrorel.auth.ui

object GoBackAction : (AuthView) -> Unit {
    override fun invoke(view: AuthView) {
        view.navigateBack()
    }
}
