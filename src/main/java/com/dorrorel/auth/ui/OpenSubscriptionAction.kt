/*
 * Function object that calls navigateToNext on the view once the profile is complete.
 */
package com.dorrorel.auth.ui

object OpenSubscriptionAction : (AuthView) -> Unit {
    override fun invoke(view: AuthView) {
        view.navigateToNext()
    }
}
