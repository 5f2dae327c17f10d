/*
 * Reports the snapped item position to a FeedDetailsPositionListener, either on every scroll
 * callback or only when scrolling becomes idle, as chosen by ScrollNotifyMode. Repeats are
 * filtered through lastSnapPosition, so the listener hears only changes.
 */
package com.dorrorel.view.feeddetails

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class SnapScrollListener(
    private val snapHelper: SnapHelper,
    private var behavior: ScrollNotifyMode,
    private var listener: FeedDetailsPositionListener?
) :
    RecyclerView.OnScrollListener() {

    /**
     * Starting at NO_POSITION means the first valid snap position is always reported; losing the
     * snap view later reports NO_POSITION itself.
     */
    private var lastSnapPosition = RecyclerView.NO_POSITION

    private fun dispatchSnapPosition(recyclerView: RecyclerView) {
        val selectedPosition = snapHelper.getSnapPosition(recyclerView)
        // Example: in NOTIFY_ON_SCROLL mode, moving from item 2 to item 3 fires many onScrolled
        // calls, but onPositionSelected(3) is sent once.
        if (lastSnapPosition != selectedPosition) {
            listener?.onPositionSelected(selectedPosition)
            lastSnapPosition = selectedPosition
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (behavior == ScrollNotifyMode.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            dispatchSnapPosition(recyclerView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == ScrollNotifyMode.NOTIFY_ON_SCROLL) {
            dispatchSnapPosition(recyclerView)
        }
    }

    enum class ScrollNotifyMode {
        NOTIFY_ON_SCROLL,
        NOTIFY_ON_SCROLL_STATE_IDLE,
    }
}
