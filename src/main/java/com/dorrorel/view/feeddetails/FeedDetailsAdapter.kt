/*
 * Shows up to three photo slots in a list. Assigning items replaces the whole backing list and
 * refreshes every row. Binding passes each item and the current listener to its ImageViewHolder.
 */
package com.dorrorel.view.feeddetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.R

class FeedDetailsAdapter : RecyclerView.Adapter<ImageViewHolder>() {

    var listener: FeedDetailsItemListener? = null

    private val _items = mutableListOf<FeedDetailsItem>()

    /**
     * The setter copies value into _items, so later changes to the caller's list do not reach the
     * adapter. notifyDataSetChanged then rebinds every visible row.
     */
    var items: List<FeedDetailsItem>
        set(value) = with(_items) {
            clear()
            addAll(value)
            notifyDataSetChanged()
        }
        get() = _items


    /**
     * The listener is read at bind time, so setting it after binding reaches only rows bound
     * later.
     */
    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) = holder.bind(items[position], listener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder =
            ImageViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_feed_details_image, parent, false))


    /**
     * At most three slots, one per angle; fewer while items holds fewer than three entries.
     */
    override fun getItemCount(): Int = minOf(3, items.size)
}
