@file:JvmName("w")

package androidx.navigation

import android.view.View

/**
 * Finds the [NavController] connected to this view.
 *
 * @see Navigation.findNavController
 */
fun View.a(): NavController {
    // Searches this view and its parents, and throws when none holds a NavController.
    return Navigation.findNavController(this)
}
