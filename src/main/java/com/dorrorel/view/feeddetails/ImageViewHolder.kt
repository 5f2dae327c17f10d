/*
 * Binds one photo slot. The addAvailable flag chooses the placeholder and whether a tap is
 * reported. Picasso then loads the photo from an existing local file or, failing that, from the
 * non-empty path string. Both loads skip reading and writing the memory cache, so a photo replaced
 * at the same path is loaded again instead of coming from cache.
 */
package com.dorrorel.view.feeddetails

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.MemoryPolicy
import java.io.File
import kotlinx.android.synthetic.main.item_feed_details_image.view.*

class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    // Captures the item at bind time, so a tap reports the slot that was bound; a null listener
    // makes the tap do nothing.
    internal class ImageClickListener(
            private val listener: FeedDetailsItemListener?,
            private val item: FeedDetailsItem
    ) : View.OnClickListener {

        override fun onClick(v: View?) = listener?.onItemClicked(item) ?: Unit

    }

    fun bind(feedDetailsItem: FeedDetailsItem, listener: FeedDetailsItemListener?) {
        val placeholder: Int
        // Recycled holders keep their old click listener, so the other branch clears it
        // explicitly.
        if (feedDetailsItem.addAvailable) {
            placeholder = R.drawable.vector_add_photo
            itemView.setOnClickListener(ImageClickListener(listener, feedDetailsItem))
        } else {
            placeholder = R.drawable.ic_no_photo
            itemView.setOnClickListener(null)
        }
        // Cancels any load still pending for this recycled view, so an earlier slot's photo cannot
        // land here later.
        Picasso.get().cancelRequest(itemView.feed_details_image)
        val file = File(feedDetailsItem.photoPath)
        if (file.exists()) {
            Picasso.get().load(file)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .placeholder(placeholder)
                    .into(itemView.feed_details_image)
        } else if (feedDetailsItem.photoPath.isNotEmpty()) {
            Picasso.get().load(feedDetailsItem.photoPath)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .placeholder(placeholder)
                    .into(itemView.feed_details_image)
        } else itemView.feed_details_image.setImageResource(placeholder)
    }
}
