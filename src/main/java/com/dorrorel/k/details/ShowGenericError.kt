/*
 * Issued when fetching the profile fails with anything but HTTP 401; calls showDetails.
 */
package com.dorrorel.k.details

internal object ShowGenericError : (DetailsView) -> Unit {
    override fun invoke(view: DetailsView) {
        view.showDetails()
    }
}
