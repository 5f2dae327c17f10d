/*
 * Hides the loading indicator; FeedsPresenter applies it when fetching records fails.
 */
package com.dorrorel.k.feeds

internal object HideProgressAction {
	fun apply(it: FeedsView) {
		it.hideLoading()
	}
}
