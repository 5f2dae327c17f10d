/*
 * Fills one meal row of a RecyclerView list. bind writes the meal's name and its calorie, protein,
 * carbohydrate and fat values into the row's text views through formatted string resources. Taps
 * on the row go to the listener with the meal's id.
 */
package com.dorrorel.view.diet.meals_list

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.R
import com.dorrorel.ViewIds
import com.dorrorel.domain.entity.diet.Meal

class MealViewHolder(itemView: View, private val context: Context) :
    RecyclerView.ViewHolder(itemView) {

    fun bind(meal: Meal, mealClickListener: MealClickListener?) {
        itemView.findViewById<TextView>(ViewIds.mealName).text = meal.name
        itemView.findViewById<TextView>(ViewIds.mealKcal).text =
            context.getString(R.string.kcal, meal.calories.amount)
        itemView.findViewById<TextView>(ViewIds.mealProteins).text = context.getString(
            R.string.proteins_short_form, meal.calories.protein)
        itemView.findViewById<TextView>(ViewIds.mealCarbohydrates).text = context.getString(
            R.string.carbohydrates_short_form, meal.calories.carbs)
        itemView.findViewById<TextView>(ViewIds.mealFats).text = context.getString(
            R.string.fats_short_form, meal.calories.fat)
        // The click handler is replaced on each bind, so a recycled row reports the meal it now
        // shows. With a null listener, taps do nothing.
        itemView.setOnClickListener {
            mealClickListener?.onMealClick(meal.id)
        }
    }
}
