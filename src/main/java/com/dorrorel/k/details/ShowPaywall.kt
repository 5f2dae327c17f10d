/*
 * Issued by routeByUserProfile for a profile that is not a subscriber; calls showRetry.
 */
package com.dorrorel.k.details

internal object ShowPaywall : (DetailsView) -> Unit {
    override fun invoke(view: DetailsView) {
        view.showRetry()
    }
}
