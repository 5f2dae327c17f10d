/*
 * Issued on first bind through navigateToStart; calls the view's hideDetails.
 */
package com.dorrorel.k.details

internal object ShowStartScreen : (DetailsView) -> Unit {
    override fun invoke(view: DetailsView) {
        view.hideDetails()
    }
}
