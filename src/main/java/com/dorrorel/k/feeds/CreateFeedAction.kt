/*
 * Tells a FeedsView to open feed creation when FeedsPresenter handles that selection.
 */
package com.dorrorel.k.feeds

internal object CreateFeedAction {
	fun apply(it: FeedsView) {
		it.openCreateFeed()
	}
}
