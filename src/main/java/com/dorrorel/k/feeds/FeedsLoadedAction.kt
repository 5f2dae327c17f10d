/*
 * Hides the feeds view's loading indicator once records have been loaded and charted.
 */
package com.dorrorel.k.feeds

internal object FeedsLoadedAction {
	fun apply(it: FeedsView) {
		it.hideLoading()
	}
}
