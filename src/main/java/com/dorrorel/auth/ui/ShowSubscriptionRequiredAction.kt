/*
 * Function object that calls showEmpty on the view when there is no subscription.
 */
package com.dorrorel.auth.ui

object ShowSubscriptionRequiredAction : (AuthView) -> Unit {
    override fun invoke(view: AuthView) {
        view.showEmpty()
    }
}
