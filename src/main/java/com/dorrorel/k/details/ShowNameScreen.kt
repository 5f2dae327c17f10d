/*
 * Issued by routeByUserProfile for a complete profile; calls the view's hideLoading.
 */
package com.dorrorel.k.details

internal object ShowNameScreen : (DetailsView) -> Unit {
    override fun invoke(view: DetailsView) {
        view.hideLoading()
    }
}
