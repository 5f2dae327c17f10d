/*
 * Adds fixed pixel gaps around RecyclerView items, with the sides chosen by the Orientation given
 * at construction.
 */
package com.dorrorel.view.dashboard

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class SpaceItemDecoration(
    private val spacing: Int,
    private val orientation: Orientation
) : RecyclerView.ItemDecoration() {

    enum class Orientation {
        HORIZONTAL_LEFT_RIGHT,
        VERTICAL,
        VERTICAL_TOP_BOTTOM
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // For a view without an adapter position this is RecyclerView.NO_POSITION, which never
        // equals 0, so only the sides applied to every item are set.
        val position = parent.getChildAdapterPosition(view)

        when (orientation) {
            Orientation.HORIZONTAL_LEFT_RIGHT -> {
                outRect.right = spacing

                if (position == 0) {
                    outRect.left = spacing
                }
            }
            // With spacing 16, the first item gets 16 above and below and each later item 16
            // below, so every gap and both ends measure 16.
            Orientation.VERTICAL_TOP_BOTTOM -> {
                if (position == 0) {
                    outRect.top = spacing
                }

                outRect.bottom = spacing
            }
            // Only a bottom gap, so the list has no gap above its first item.
            Orientation.VERTICAL -> {
                outRect.bottom = spacing
            }
        }
    }
}
