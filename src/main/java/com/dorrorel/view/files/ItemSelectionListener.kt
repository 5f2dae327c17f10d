/*
 * Callback that reports a selected item by its position.
 */
package com.dorrorel.view.files

interface ItemSelectionListener {
    fun onItemSelected(position: Int)
}
