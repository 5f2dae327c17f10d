package com.dorrorel.k.details

/**
 * Issued by onBackSelected; calls the view's close.
 */
internal object NavigateBack : (DetailsView) -> Unit {
    override fun invoke(view: DetailsView) {
        view.close()
    }
}
