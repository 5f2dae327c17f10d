/*
 * Binds one album list row to a Video. It sets the title and formatted duration, an availability
 * overlay with an optional training date, watched and started badges, and a resized Picasso
 * thumbnail, then routes row clicks to an ItemSelectionListener. RecyclerView reuses holders, so
 * bind sets every toggled view explicitly to visible or gone on each call rather than trusting
 * layout defaults.
 */
package com.dorrorel.view.album

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.ViewIds
import com.dorrorel.model.Video
import com.dorrorel.image2.ResizeTransformation
import com.dorrorel.view.binding.DateFormatter
import com.dorrorel.view.binding.TextFormatter
import com.dorrorel.view.binding.setGone
import com.dorrorel.view.binding.setVisible
import com.dorrorel.view.files.ItemSelectionListener
import com.squareup.picasso.Picasso

class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(video: Video, videoItemInteractions: ItemSelectionListener) {
        val title = itemView.findViewById<TextView>(ViewIds.title)

        title.text = video.title

        val duration = itemView.findViewById<TextView>(ViewIds.time)
        duration.text =
            TextFormatter.formatDuration(video.durationMillis, itemView.resources)

        // Available rows hide the tint, the unavailable label and the date together. Without this,
        // a recycled row that last showed an unavailable video would keep its overlay.
        if (video.isAvailable) {
            itemView.findViewById<View>(ViewIds.overlay_tint)
                .setGone()
            itemView.findViewById<View>(ViewIds.unavailable)
                .setGone()
            itemView.findViewById<View>(ViewIds.left_time)
                .setGone()
        } else if (!video.isAvailable) {
            val date = itemView.findViewById<TextView>(ViewIds.left_time)
            itemView.findViewById<View>(ViewIds.overlay_tint)
                .setVisible()
            itemView.findViewById<View>(ViewIds.unavailable)
                .setVisible()
            // An unavailable video with no nearestTrainingDay gets the tint and label but no date
            // line.
            if (video.nearestTrainingDay != null) {
                date.setVisible()
                date.text = DateFormatter.formatDayAndDate(video.nearestTrainingDay!!)
            } else {
                date.setGone()
            }
        }

        if (video.isWatched) {
            itemView.findViewById<View>(ViewIds.watched)
                .setVisible()
        } else if (!video.isWatched) {
            itemView.findViewById<View>(ViewIds.watched)
                .setGone()
        }

        if (video.isStarted) {
            itemView.findViewById<View>(ViewIds.started)
                .setVisible()
        } else if (!video.isStarted) {
            itemView.findViewById<View>(ViewIds.started)
                .setGone()
        }

        // Cancelling first stops a still-running load from an earlier bind of this recycled holder
        // from landing on the new video's thumbnail.
        Picasso.get()
            .cancelRequest(itemView.findViewById<ImageView>(ViewIds.thumbnail))

        Picasso.get()
            .load(video.thumbnailUrl)
            .transform(
                ResizeTransformation(500, 500)
            )
            .into(itemView.findViewById<ImageView>(ViewIds.thumbnail))

        // adapterPosition is read when the click happens, not at bind time, so the listener gets
        // the row's current position even after items have moved.
        itemView.setOnClickListener { videoItemInteractions.onItemSelected(adapterPosition) }
    }
}
