/*
 * Fills one album row with its title, an optional subtitle, a thumbnail greyed out when the album
 * is unavailable, a badge group and a tap handler. Each branch sets both states of every view it
 * touches, because rows are recycled and would otherwise keep the previous album's subtitle,
 * filter or badge.
 */
package com.dorrorel.view.dashboard

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.model.Album
import com.dorrorel.image2.ResizeTransformation
import com.dorrorel.view.binding.setGone
import com.dorrorel.view.binding.setVisible
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.item_training.view.*

class TrainingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(
        album: Album,
        listener: TrainingClickListener?
    ) {
        itemView.title.text = album.title
        // An empty subtitle is removed from the layout with setGone rather than left as blank
        // text.
        if (album.subtitle.isNotEmpty()) {
            itemView.subtitle.setVisible()
            itemView.subtitle.text = album.subtitle
        } else {
            itemView.subtitle.setGone()
        }
        // Unavailable albums are shown in greyscale
        if (album.isAvailable.not()) {
            val matrix = ColorMatrix()
            // Saturation 0 turns the thumbnail greyscale while keeping its brightness.
            matrix.setSaturation(0f)

            val filter = ColorMatrixColorFilter(matrix)
            itemView.image.colorFilter =
                filter
        } else {
            itemView.image.clearColorFilter()
        }

        // Cancels any pending load for this ImageView, so an earlier album's thumbnail cannot
        // arrive after this one.
        Picasso.get().cancelRequest(itemView.image)

        Picasso
            .get()
            .load(album.thumbnailUrl)
            .run {
                this.transform(
                    ResizeTransformation(
                        500,
                        500
                    )
                )
                this.into(itemView.image)
            }

        // The badge group is shown only when isBadgeVisible is true, and hidden with GONE so it
        // takes no space.
        itemView.new_video_available_group.visibility =
            if (album.isBadgeVisible.not()) {
                View.GONE
            } else {
                View.VISIBLE
            }

        // adapterPosition is read at tap time; with a null listener the tap does nothing.
        itemView.setOnClickListener {
            listener?.onTrainingClick(
                adapterPosition,
                album
            )
        }
    }
}
