/*
 * Callback that reports a tapped item by its adapter position.
 */
package com.dorrorel.view.files

interface ItemClickListener {
    fun onItemClick(position: Int)
}
