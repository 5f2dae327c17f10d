/*
 * Shows recipe steps in a RecyclerView by inflating item_recipe_step rows and binding each one to
 * its Recipe. The rows report no clicks back to the fragment.
 */
package com.dorrorel.view.diet.meal_details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.R
import com.dorrorel.domain.entity.diet.Recipe

internal class RecipeAdapter : RecyclerView.Adapter<RecipeStepViewHolder>() {
    private val recipes = mutableListOf<Recipe>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeStepViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recipe_step, parent, false)
        return RecipeStepViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecipeStepViewHolder, position: Int) {
        holder.bind(recipes[position])
    }

    override fun getItemCount() = recipes.size

    /**
     * Replaces the whole list and redraws every row. An empty list leaves no rows, and in that
     * case the fragment shows its no_recipe_steps text instead.
     */
    fun setRecipes(newRecipes: List<Recipe>) {
        recipes.clear()
        recipes.addAll(newRecipes)
        notifyDataSetChanged()
    }
}
