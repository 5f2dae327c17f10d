/*
 * Callback for a tap on a photo slot that allows adding.
 */
package com.dorrorel.view.feeddetails

interface FeedDetailsItemListener {
    fun onItemClicked(feedDetailsItem: FeedDetailsItem)
}
