/*
 * One photo slot: its angle, its image path and whether adding is allowed.
 */
package com.dorrorel.view.feeddetails

import com.dorrorel.model.PhotoAngle

data class FeedDetailsItem(val photoType: PhotoAngle, val photoPath: String, val addAvailable: Boolean)
