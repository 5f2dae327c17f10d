/*
 * Fills one recycled cart row from a CartItem: ingredient name, amount with unit and weight in
 * grams, and styling for bought items. The remove button and the whole row send the item to the
 * listener. The context is used only to resolve colours, and views are looked up by id on every
 * bind.
 */
package com.dorrorel.view.diet.cart

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.R
import com.dorrorel.domain.entity.diet.CartItem

class CartViewHolder(itemView: View, private val context: Context) : RecyclerView.ViewHolder(itemView) {

    fun bind(cartItem: CartItem, listener: CartItemListener?) {
        itemView.apply {
            val tvCartItemName = findViewById<TextView>(R.id.ingredientName)
            tvCartItemName.text = cartItem.ingredient.ingredient

            // Exactly 0.0 or 1.0 print as whole numbers; anything else gets one decimal in the
            // default locale, so 2.0 gives "2.0" and the separator may be a comma.
            val amountFormatted = when (val amount = cartItem.ingredient.amount) {
                0.0 -> "0"
                1.0 -> "1"
                else -> String.format("%1$.1f", amount)
            }

            // Grams use the same rule, so 150.0 gives "150.0 g" and 1.0 gives "1 g".
            val gramsFormatted = when (val grams = cartItem.ingredient.weight) {
                0.0 -> String.format("0 g", grams)
                1.0 -> String.format("1 g", grams)
                else -> String.format("%1$.1f g", grams)
            }
            val tvCartItemWeight = findViewById<TextView>(R.id.ingredientWeight)
            // With amount 2.0 and weight 150.0 this reads "2.0 <unit> (150.0 g)".
            tvCartItemWeight.text = "$amountFormatted ${cartItem.ingredient.unit} ($gramsFormatted)"

            val btnRemoveCartItem = findViewById<ImageButton>(R.id.removeCartItemButton)
            // The listener is captured at bind time; when it is null, taps do nothing.
            btnRemoveCartItem.setOnClickListener { listener?.onRemoveClick(cartItem) }

            val textColor = if (cartItem.isBought) {
                ContextCompat.getColor(this@CartViewHolder.context, R.color.gray_1)
            } else {
                ContextCompat.getColor(this@CartViewHolder.context, R.color.black_1)
            }

            // The strike-through flag is set or cleared on every bind because holders are reused;
            // without the else branch a recycled row could keep the previous item's
            // strike-through. The colour is chosen both ways for the same reason.
            if (cartItem.isBought) {
                tvCartItemName.paintFlags = tvCartItemName.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                tvCartItemName.paintFlags = tvCartItemName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }

            tvCartItemName.setTextColor(textColor)
            tvCartItemWeight.setTextColor(textColor)

            setOnClickListener { listener?.onItemClick(cartItem) }
        }
    }
}
