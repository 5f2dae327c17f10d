/*
 * Reads bellyCircumference from the shared FeedBuilder on first bind and rebind and shows it
 * unless it is the -1 marker; setMinValue stores parsed user text through withPrimaryValue. feed
 * must be assigned before binding.
 */
package com.dorrorel.feed.presenter

import com.dorrorel.base.BasePresenter
import com.dorrorel.model.FeedBuilder

class MinValuePresenter : BasePresenter<MinValueView>() {
    lateinit var feed: FeedBuilder

    private fun refreshMinValue() {
        // -1 marks a value that has not been set
        feed
            .toFeed()
            .bellyCircumference.takeIf { it != -1f }
            ?.let { value ->
                executeViewChange {
                    it.showMinValue(value.toString())
                }
            }
    }

    override fun onFirstBind() {
        super.onFirstBind()
        refreshMinValue()
    }

    override fun onRebind() {
        super.onRebind()
        refreshMinValue()
    }

    /**
     * Unparseable text such as "abc" becomes null.
     */
    fun setMinValue(it: String) {
        feed.withPrimaryValue(
            primary = it.toFloatOrNull()
        )
    }
}
