/*
 * Fills one recipe-step row: bind looks up the row's two TextViews on each call and writes the
 * step number, as text, and the step's description into them.
 */
package com.dorrorel.view.diet.meal_details

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorrorel.ViewIds
import com.dorrorel.domain.entity.diet.Recipe

internal class RecipeStepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(recipeStep: Recipe) {
        itemView.findViewById<TextView>(ViewIds.step_number).text = recipeStep.stepNumber.toString()
        itemView.findViewById<TextView>(ViewIds.step_description).text = recipeStep.text
    }
}
