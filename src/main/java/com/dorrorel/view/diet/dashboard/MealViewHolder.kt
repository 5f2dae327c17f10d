/*
 * Fills one meal row with its name and calories and connects its taps to a MealInteractions. A tap
 * on the whole row reports the meal, and the delete button reports its delete id.
 */
package com.dorrorel.view.diet.dashboard

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.R
import com.dorrorel.domain.entity.diet.Meal
import kotlinx.android.synthetic.main.item_added_to_diet_meal.view.*

class MealViewHolder(itemView: View, private val context: Context) : RecyclerView.ViewHolder(itemView) {

  fun bind(meal: Meal, mealInteractions: MealInteractions) {
    with(itemView) {
      mealName.text = meal.name
      // The qualified context is the one passed to the holder; inside with(itemView), a plain
      // context would resolve to the view's own.
      mealKcal.text = this@MealViewHolder.context.getString(R.string.kcal, meal.calories.amount)
      deleteButton.setOnClickListener(DeleteMealClickListener(mealInteractions, meal))
      setOnClickListener(MealClickListener(mealInteractions, meal))
    }
  }

  private class MealClickListener(private val mealInteractions: MealInteractions, private val meal: Meal) : View.OnClickListener {
    override fun onClick(v: View?) {
      mealInteractions.onMealClicked(meal)
    }
  }

  private class DeleteMealClickListener(private val mealInteractions: MealInteractions, private val meal: Meal) : View.OnClickListener {
    override fun onClick(v: View?) {
      // A meal without a deleteId is reported with id 0.
      mealInteractions.onDeleteMeal(meal.deleteId ?: 0)
    }
  }
}
