/*
 * Feeds Album items into a RecyclerView of item_training rows: setTrainings replaces the list and
 * redraws all rows, and each bind passes the row its album and the current click listener.
 */
package com.dorrorel.view.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.R
import com.dorrorel.model.Album

class TrainingAdapter
    : RecyclerView.Adapter<TrainingViewHolder>() {
    private var listener: TrainingClickListener? = null
    private val trainings =
        ArrayList<Album>()

    // The listener is read at each bind, so rows bound before this call keep the previous one
    // until they are bound again.
    fun setListener(listener: TrainingClickListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TrainingViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_training, parent, false)
        return TrainingViewHolder(view)
    }

    override fun getItemCount() = trainings.size

    override fun onBindViewHolder(
        holder: TrainingViewHolder,
        position: Int
    ) {
        holder.bind(
            trainings[position],
            listener
        )
    }

    // Copies the albums into the adapter's own list, so later changes to the caller's list are not
    // seen; an empty list clears all rows.
    fun setTrainings(data: List<Album>) {
        this.trainings.clear()
        this.trainings += data
        notifyDataSetChanged()
    }
}
