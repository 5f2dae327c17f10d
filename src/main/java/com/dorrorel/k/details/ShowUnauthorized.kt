/*
 * Issued when fetching the profile fails with HTTP 401; calls the view's onSuccess.
 */
package com.dorrorel.k.details

internal object ShowUnauthorized : (DetailsView) -> Unit {
    override fun invoke(view: DetailsView) {
        view.onSuccess()
    }
}
