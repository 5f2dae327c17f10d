/*
 * Tells a FeedsView to go back; FeedsPresenter passes apply to executeViewChange.
 */
package com.dorrorel.k.feeds

internal object BackSelectedAction {
	fun apply(it: FeedsView) {
		it.goBack()
	}
}
