/*
 * Keeps the cart rows in a mutable list and hands each one, with the current listener, to a
 * CartViewHolder when it is bound. setItems replaces the whole list. removeItem and toggleBought
 * find a row by equality and refresh only that position. When the last row is removed, the
 * listener's onCartEmpty is called.
 */
package com.dorrorel.view.diet.cart

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrorel.R
import com.dorrorel.domain.entity.diet.CartItem

class CartAdapter : RecyclerView.Adapter<CartViewHolder>() {

    private val items = mutableListOf<CartItem>()
    /**
     * Passed to holders only at bind time, so a later change reaches only rows bound after it.
     */
    private var listener: CartItemListener? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        holder.bind(items[position], listener)
    }

    fun setListener(listener: CartItemListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
        val layout = R.layout.item_cart
        val itemView = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return CartViewHolder(itemView, parent.context)
    }

    fun setItems(data: List<CartItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun removeItem(cartItem: CartItem) {
        // indexOf compares with equals, so the first equal item is used; an item not in the list
        // is ignored.
        val position = items.indexOf(cartItem)
        if (position == -1) return
        items.removeAt(position)
        notifyItemRemoved(position)
        if (items.isEmpty()) {
            listener?.onCartEmpty()
        }
    }

    fun toggleBought(cartItem: CartItem) {
        val position = items.indexOf(cartItem)
        if (position == -1) return
        items[position].isBought = !cartItem.isBought
        notifyItemChanged(position)
    }
}
