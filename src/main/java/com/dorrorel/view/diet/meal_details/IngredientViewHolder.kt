/*
 * Fills one ingredient row with the name and a line giving amount, unit and weight. The row's cart
 * button is hidden through setGone when the row is highlighted and shown otherwise. A tap reports
 * the position and ingredient captured at bind time to the listener.
 */
package com.dorrorel.view.diet.meal_details

import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.R
import com.dorrorel.domain.entity.diet.Ingredient
import com.dorrorel.view.binding.setGone
import com.dorrorel.view.binding.setVisible

class IngredientViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(ingredient: Ingredient, listener: IngredientClickListener?, position: Int, highlight: Boolean) {
        itemView.findViewById<android.widget.TextView>(R.id.mealName).text = ingredient.ingredient
        // Exact 0 and 1 print without decimals. Any other value gets one decimal in the default
        // locale, so 2.0 shows as "2.0" and 2.46 as "2.5", and some locales use a comma instead of
        // a point.
        val formattedAmount = when(ingredient.amount) {
            0.0 -> "0"
            1.0 -> "1"
            else -> String.format("%1$.1f", ingredient.amount)
        }
        val weight = when(ingredient.weight) {
            0.0 -> String.format("0 g", ingredient.weight)
            1.0 -> String.format("1 g", ingredient.weight)
            else -> String.format("%1$.1f g", ingredient.weight)
        }
        // For example, amount 2.0, unit "cup" and weight 150.0 give "2.0 cup (150.0 g)".
        itemView.findViewById<android.widget.TextView>(R.id.mealWeight).text = "$formattedAmount ${ingredient.unit} ($weight)"

        if (highlight) {
            itemView.findViewById<ImageButton>(R.id.addToCartButton).setGone()
        } else {
            itemView.findViewById<ImageButton>(R.id.addToCartButton).setVisible()

        }
        // The lambda holds the listener and position from this bind, so it is replaced each time
        // the row is bound again.
        itemView.findViewById<ImageButton>(R.id.addToCartButton).setOnClickListener {
            listener?.onIngredientClick(position, ingredient)
        }
    }

}
