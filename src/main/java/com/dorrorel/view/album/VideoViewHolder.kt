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

    /**
     * Holders are recycled, so every indicator is set both ways on each bind. A row must not keep
     * the state of the video it showed before.
     */
    fun bind(video: Video, videoItemInteractions: ItemSelectionListener) {
        val title = itemView.findViewById<TextView>(ViewIds.title)

        title.text = video.title

        val duration = itemView.findViewById<TextView>(ViewIds.time)
        duration.text =
            TextFormatter.formatDuration(video.durationMillis, itemView.resources)

        if (video.isAvailable) {
            setGone(
                itemView.findViewById(ViewIds.overlay_tint)
            )
            setGone(
                itemView.findViewById(ViewIds.unavailable)
            )
            setGone(
                itemView.findViewById(ViewIds.left_time)
            )
        } else if (!video.isAvailable) {
            val date = itemView.findViewById<TextView>(ViewIds.left_time)
            setVisible(
                itemView.findViewById(ViewIds.overlay_tint)
            )
            setVisible(
                itemView.findViewById(ViewIds.unavailable)
            )
            // The date appears only for unavailable videos that have a nearest training day.
            if (video.nearestTrainingDay != null) {
                setVisible(date)
                date.text = DateFormatter.formatDayAndDate(video.nearestTrainingDay!!)
            }
        }

        if (video.isWatched) {
            setVisible(
                itemView.findViewById(ViewIds.watched)
            )
        } else if (!video.isWatched) {
            setGone(
                itemView.findViewById(ViewIds.watched)
            )
        }

        if (video.isStarted) {
            setVisible(
                itemView.findViewById(ViewIds.started)
            )
        } else if (!video.isStarted) {
            setGone(
                itemView.findViewById(ViewIds.started)
            )
        }

        // Cancels any load still pending for this recycled ImageView, so an older video's
        // thumbnail cannot arrive after the new one.
        Picasso.get()
            .cancelRequest(itemView.findViewById<ImageView>(ViewIds.thumbnail))

        Picasso.get()
            .load(video.thumbnailUrl)
            .transform(
                ResizeTransformation(500, 500)
            )
            .into(itemView.findViewById<ImageView>(ViewIds.thumbnail))

        // adapterPosition is read at click time, so it reflects moves made since binding. It is
        // RecyclerView.NO_POSITION (-1) if the item was removed.
        itemView.setOnClickListener { videoItemInteractions.onItemSelected(adapterPosition) }
    }
}
