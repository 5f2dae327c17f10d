/*
 * Returns the adapter position of the view the SnapHelper would snap to, or NO_POSITION when the
 * RecyclerView has no layout manager or no snap view is found.
 */
package com.dorrorel.view.feeddetails

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = findSnapView(layoutManager)
    return snapView?.let { layoutManager.getPosition(it) } ?: RecyclerView.NO_POSITION
}
