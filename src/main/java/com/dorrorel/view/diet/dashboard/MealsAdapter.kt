/*
 * Holds the meals of one category and binds each to a MealViewHolder, giving every row the same
 * MealInteractions.
 */
package com.dorrorel.view.diet.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.R
import com.dorrorel.domain.entity.diet.Meal

class MealsAdapter(private val mealInteractions: MealInteractions) : RecyclerView.Adapter<MealViewHolder>() {

  private val meals: MutableList<Meal> = mutableListOf()

  override fun getItemCount() = meals.size

  override fun onBindViewHolder(holder: MealViewHolder, position: Int) {
    holder.bind(meals[position], mealInteractions)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MealViewHolder =
    MealViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_added_to_diet_meal, parent, false), parent.context)

  /**
   * Replaces the whole list with the given items, copied into the adapter's own list, and redraws
   * every row, so an empty list clears the section.
   */
  fun setMeals(data: List<Meal>) {
    this.meals.clear()
    this.meals.addAll(data)
    notifyDataSetChanged()
  }
}
