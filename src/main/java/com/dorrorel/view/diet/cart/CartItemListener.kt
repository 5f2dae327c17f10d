/*
 * Callbacks from cart rows and the adapter: remove, tap, cart emptied.
 */
package com.dorrorel.view.diet.cart

import com.dorrorel.domain.entity.diet.CartItem

interface CartItemListener {
    fun onRemoveClick(cartItem: CartItem)
    fun onItemClick(cartItem: CartItem)
    fun onCartEmpty()
}
