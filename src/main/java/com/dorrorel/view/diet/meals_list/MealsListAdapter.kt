/*
 * Backs the meals RecyclerView. It keeps its own copy of the meals and creates a MealViewHolder
 * for each row from item_browse_meals. On bind, it hands each holder its meal and the current
 * click listener.
 */
package com.dorrorel.view.diet.meals_list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dorrorel.R
import com.dorrorel.domain.entity.diet.Meal

internal class MealsListAdapter : RecyclerView.Adapter<MealViewHolder>() {

    /**
     * Owned by the adapter: updateMeals copies the caller's elements in, so later changes to the
     * caller's list do not reach the rows.
     */
    private val meals: MutableList<Meal> = mutableListOf()
    private var mealClickListener: MealClickListener? = null

    fun setMealClickListener(mealClickListener: MealClickListener?) {
        this.mealClickListener = mealClickListener
    }

    /**
     * The listener is read at bind time, so a new listener reaches only rows bound after it is
     * set; null is passed through as is.
     */
    override fun onBindViewHolder(holder: MealViewHolder, position: Int) = holder.bind(meals[position], mealClickListener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MealViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_browse_meals, parent, false)
        return MealViewHolder(view, parent.context)
    }

    override fun getItemCount(): Int = meals.size

    /**
     * Replaces the whole list and rebinds every row; an empty list clears all rows.
     */
    fun updateMeals(data: List<Meal>) {
        meals.clear()
        meals.addAll(data)
        notifyDataSetChanged()
    }
}
