/*
 * Feeds a list of ingredients into a RecyclerView. It inflates item_ingredient rows and gives each
 * row its ingredient, the shared click listener, its position and whether that position is
 * highlighted. setIngredients replaces the whole list and redraws every row, while highlightItem
 * marks one position and redraws only that row.
 */
package com.dorrorel.view.diet.meal_details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.R
import com.dorrorel.domain.entity.diet.Ingredient

class IngredientAdapter : RecyclerView.Adapter<IngredientViewHolder>() {
    private val ingredients = mutableListOf<Ingredient>()
    private var listener: IngredientClickListener? = null
    /**
     * Highlights are stored by row index, not by ingredient, and setIngredients leaves this set
     * unchanged.
     */
    private val highlightedPositions = mutableSetOf<Int>()

    fun setListener(listener: IngredientClickListener?) {
        this.listener = listener
    }

    fun highlightItem(position: Int) {
        highlightedPositions.add(position)
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IngredientViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ingredient, parent, false)
        return IngredientViewHolder(view)
    }

    override fun onBindViewHolder(holder: IngredientViewHolder, position: Int) {
        // The listener is read at bind time, so a listener set later reaches a row only when that
        // row is bound again.
        holder.bind(ingredients[position], listener, position, position in highlightedPositions)
    }

    override fun getItemCount() = ingredients.size

    fun setIngredients(newIngredients: List<Ingredient>) {
        ingredients.clear()
        ingredients.addAll(newIngredients)
        notifyDataSetChanged()
    }
}
