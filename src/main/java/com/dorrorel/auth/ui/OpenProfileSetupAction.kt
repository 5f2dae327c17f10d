/*
 * Function object that calls showSuccess on the view when profile setup is pending.
 */
package com.dorrorel.auth.ui

object OpenProfileSetupAction : (AuthView) -> Unit {
    override fun invoke(view: AuthView) {
        view.showSuccess()
    }
}
