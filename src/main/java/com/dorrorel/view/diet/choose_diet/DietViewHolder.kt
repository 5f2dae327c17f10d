/*
 * Fills one diet row with its title, subtitle and thumbnail, and makes the whole row report the
 * diet's id on tap. Holders are recycled, so each bind replaces the previous image load and click
 * handler.
 */
package com.dorrorel.view.diet.choose_diet

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.domain.entity.diet.Diet
import com.dorrorel.image2.ResizeTransformation
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.item_diet.view.*

class DietViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(diet: Diet, listener: DietClickListener?) = with(itemView) {
        title.text = diet.title
        subtitle.text = diet.subtitle
        // A recycled row may still be loading an earlier diet's image, which could otherwise land
        // on top of this one.
        Picasso.get().cancelRequest(thumbnail)
        Picasso.get()
            .load(diet.thumbnailUrl)
            .transform(ResizeTransformation(500, 500))
            .into(thumbnail)
        // The id is captured at bind time; with a null listener, taps do nothing.
        setOnClickListener { listener?.onDietClick(diet.id) }
    }
}
