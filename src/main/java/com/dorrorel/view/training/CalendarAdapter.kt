/*
 * Holds the calendar days shown in a RecyclerView. It inflates item_calendar rows and hands each
 * day to a CalendarDayViewHolder to draw.
 */
package com.dorrorel.view.training

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.R
import com.dorrorel.domain.entity.diet.TrainingSummaryCalendarItem

class CalendarAdapter : RecyclerView.Adapter<CalendarDayViewHolder>() {
    private val items: MutableList<TrainingSummaryCalendarItem> = mutableListOf()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: CalendarDayViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarDayViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_calendar, parent, false)
        return CalendarDayViewHolder(view)
    }

    /**
     * Copies the given days into the adapter's own list, so later changes to the caller's list do
     * not reach it, then redraws every row.
     */
    fun setItems(data: List<TrainingSummaryCalendarItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }
}
