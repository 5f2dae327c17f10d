/*
 * Issued by routeByUserProfile when the profile's showIntro is set; calls showDetails.
 */
package com.dorrorel.k.details

internal object ShowNetworkError : (DetailsView) -> Unit {
    override fun invoke(view: DetailsView) {
        view.showDetails()
    }
}
