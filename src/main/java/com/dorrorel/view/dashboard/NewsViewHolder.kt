/*
 * Fills one news row with a video's formatted duration, title and thumbnail and wires its tap to
 * the listener.
 */
package com.dorrorel.view.dashboard

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.model.Video
import com.dorrorel.image2.ResizeTransformation
import com.dorrorel.view.binding.TextFormatter
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.item_news.view.*

class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(
        video: Video,
        listener: NewsClickListener?
    ) {
        itemView.title.text =
            TextFormatter
                .formatDuration(
                    video.durationMillis,
                    itemView.resources
                )
        itemView.subtitle.text = video.title
        // Cancels any pending Picasso load for this ImageView first, so a recycled row never
        // receives the image of the video it showed before.
        Picasso.get().cancelRequest(itemView.image)
        Picasso.get().load(video.thumbnailUrl).run {
            this.transform(
                ResizeTransformation(
                    500,
                    500
                )
            )
            this.into(itemView.image)
        }

        // adapterPosition is read when the tap happens, not at bind time, so it follows later
        // moves; with a null listener the tap does nothing.
        itemView.setOnClickListener {
            listener?.onVideoClick(
                adapterPosition,
                video
            )
        }
    }
}
