/*
 * Horizontal linear layout manager that sizes each child from the list's own width, overriding
 * whatever size the item layout asks for.
 */
package com.dorrorel.view.feeddetails

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FixedSizeLinearLayoutManager: LinearLayoutManager {

    constructor(context: Context) : super(context)

    // Every item takes a fixed part of the list width and keeps a 16:9 height to width ratio
    override fun checkLayoutParams(layoutParams: RecyclerView.LayoutParams?): Boolean =
            if (layoutParams != null) {
                // For a list 1000 px wide, width is 700 and height is 700 * 16 / 9 = 1244 after
                // integer division. Returning true accepts the changed params.
                layoutParams.width = (width * ITEM_SIZE_MULTIPLAYER).toInt()
                layoutParams.height = (width * ITEM_SIZE_MULTIPLAYER).toInt() * VERTICAL_SIZE / HORIZONTAL_SIZE
                true
            } else super.checkLayoutParams(layoutParams)

    companion object {
        const val ITEM_SIZE_MULTIPLAYER: Double = 0.7
        const val VERTICAL_SIZE: Int = 16
        const val HORIZONTAL_SIZE: Int = 9
    }
}
