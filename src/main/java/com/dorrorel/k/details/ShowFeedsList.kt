/*
 * Issued by routeByUserProfile for a synced, named, incomplete profile; calls showLoading.
 */
package com.dorrorel.k.details

internal object ShowFeedsList : (DetailsView) -> Unit {
    override fun invoke(view: DetailsView) {
        view.showLoading()
    }
}
