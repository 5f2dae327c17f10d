/*
 * Shows the subscription prompt; FeedsPresenter applies it when the purchase check returns false.
 */
package com.dorrorel.k.feeds

internal object RequireSubscriptionAction {
	fun apply(it: FeedsView) {
		it.showSubscriptionRequired()
	}
}
