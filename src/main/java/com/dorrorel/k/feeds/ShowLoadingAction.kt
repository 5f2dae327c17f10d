/*
 * Shows the loading indicator; FeedsPresenter applies it just before each records fetch.
 */
package com.dorrorel.k.feeds

internal object ShowLoadingAction {
	fun apply(it: FeedsView) {
		it.showLoading()
	}
}
