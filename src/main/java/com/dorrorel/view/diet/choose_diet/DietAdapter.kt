/*
 * Renders a list of diets in a RecyclerView and passes each row the click listener set through
 * setListener. setDiets copies the given items into the adapter's own list and redraws everything.
 * The listener is read at bind time, so a new one only reaches rows bound afterwards.
 */
package com.dorrorel.view.diet.choose_diet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.R
import com.dorrorel.domain.entity.diet.Diet

class DietAdapter : RecyclerView.Adapter<DietViewHolder>() {

    private var listener: DietClickListener? = null
    private val diets: MutableList<Diet> = mutableListOf()

    fun setListener(listener: DietClickListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return diets.size
    }

    override fun onBindViewHolder(holder: DietViewHolder, position: Int) {
        holder.bind(diets[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DietViewHolder {
        return DietViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_diet, parent, false)
        )
    }

    /**
     * An empty list clears the display. Every change triggers a full redraw rather than per-item
     * animations.
     */
    fun setDiets(data: List<Diet>) {
        diets.clear()
        diets.addAll(data)
        notifyDataSetChanged()
    }
}
