/*
 * Draws one calendar day: the abbreviated weekday name and day number from the item's date, a
 * tinted background that marks today, and an icon shown only for days whose training is done.
 */
package com.dorrorel.view.training

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.R
import com.dorrorel.ViewIds
import com.dorrorel.domain.entity.diet.TrainingSummaryCalendarItem
import com.dorrorel.view.binding.setGone
import com.dorrorel.view.binding.setVisible
import java.text.SimpleDateFormat
import java.util.Locale

class CalendarDayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(trainingSummaryCalendarItem: TrainingSummaryCalendarItem) {
        val date = trainingSummaryCalendarItem.date
        itemView.findViewById<TextView>(ViewIds.calendar_day_name)
            .text = SimpleDateFormat("EEE", Locale.getDefault()).format(date)
        itemView.findViewById<TextView>(ViewIds.calendar_day_number)
            .text = SimpleDateFormat("d", Locale.getDefault()).format(date)
        // Both branches set the tint, and the icon below is likewise always either shown or
        // hidden, so a recycled row never keeps the look of the day it showed before.
        if (trainingSummaryCalendarItem.isToday) {
            itemView.findViewById<ConstraintLayout>(ViewIds.calendar_day_container).backgroundTintList =
                ContextCompat.getColorStateList(
                    itemView.findViewById<ConstraintLayout>(ViewIds.calendar_day_container).context,
                    R.color.orange_2
                )
        } else {
            itemView.findViewById<ConstraintLayout>(ViewIds.calendar_day_container).backgroundTintList =
                ContextCompat.getColorStateList(
                    itemView.findViewById<ConstraintLayout>(ViewIds.calendar_day_container).context,
                    R.color.white_1
                )
        }
        if (trainingSummaryCalendarItem.isTrainingDone) {
            itemView.findViewById<CardView>(ViewIds.training_done_icon).setVisible()
        } else {
            itemView.findViewById<CardView>(ViewIds.training_done_icon).setGone()
        }
    }
}
