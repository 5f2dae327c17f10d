@file:JvmName("a")

package androidx.navigation

import android.app.Activity

/**
 * Finds the [NavController] of the view with the given [viewId] in this activity.
 *
 * @see Navigation.findNavController
 */
fun Activity.a(viewId: Int): NavController {
    // Throws IllegalStateException when no NavController is set on that view.
    return Navigation.findNavController(this, viewId)
}
