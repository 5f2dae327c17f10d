/*
 * Receives the list position chosen once snap scrolling reports it.
 */
package com.dorrorel.view.feeddetails

interface FeedDetailsPositionListener {

    fun onPositionSelected(position: Int)
}
