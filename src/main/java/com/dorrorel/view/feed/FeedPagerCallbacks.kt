package com.dorrorel.view.feed

/**
 * Implemented by the fragment that hosts the feed pages; each page reaches it through
 * parentFragment and drops its reports when the parent is something else.
 */
interface FeedPagerCallbacks {

    /**
     * Sent by the name page on every change of the name field.
     */
    fun onNameValidated(valid: Boolean, name: String)

    /**
     * The user goes on to take photos of the feed.
     */
    fun onFeedDone()

    /**
     * The user saves the feed without photos.
     */
    fun onFeedSkipped()
}
