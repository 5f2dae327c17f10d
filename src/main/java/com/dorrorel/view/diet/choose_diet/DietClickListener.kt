/*
 * Callback a diet row uses to report the id of a tapped diet.
 */
package com.dorrorel.view.diet.choose_diet

interface DietClickListener {

    fun onDietClick(diet: Int)
}
