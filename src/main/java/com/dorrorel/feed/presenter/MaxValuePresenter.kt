/*
 * Reads hipCircumference from the shared FeedBuilder on first bind and rebind and shows it unless
 * it is the -1 marker; setMaxValue stores parsed user text through withSecondaryValue. feed must
 * be assigned before binding.
 */
package com.dorrorel.feed.presenter

import com.dorrorel.base.BasePresenter
import com.dorrorel.model.FeedBuilder

class MaxValuePresenter : BasePresenter<MaxValueView>() {
    lateinit var feed: FeedBuilder

    private fun refreshMaxValue() {
        // -1 marks a value that has not been set
        feed
            .toFeed()
            .hipCircumference.takeIf { it != -1f }
            ?.let { value ->
                executeViewChange {
                    it.showMaxValue(value.toString())
                }
            }
    }

    override fun onFirstBind() {
        super.onFirstBind()
        refreshMaxValue()
    }

    override fun onRebind() {
        super.onRebind()
        refreshMaxValue()
    }

    /**
     * Unparseable text such as "abc" becomes null.
     */
    fun setMaxValue(it: String) {
        feed.withSecondaryValue(
            secondary = it.toFloatOrNull()
        )
    }
}
