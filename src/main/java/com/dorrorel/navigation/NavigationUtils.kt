/*
 * Adds a NavController extension that navigates by action id only when the current destination
 * defines that action, then runs an optional callback once after the move.
 */
package com.dorrorel.navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

/**
 * Checks if the current destination has the given action before trying to navigate with it. It prevents IllegalArgumentException
 *
 * @receiver controller
 */
fun NavController.navigateSafe(resId: Int,
                               args: Bundle? = null,
                               navOptions: NavOptions? = null,
                               navigatorExtras: Navigator.Extras? = null,
                               callback: (()->Unit)? = null) {
    // A null current destination or an unknown action skips navigation silently, and the callback
    // then never runs.
    if (currentDestination?.getAction(resId) != null) {
        this.navigate(resId, args, navOptions, navigatorExtras)
        // The listener is added after navigate(), and the controller reports its current
        // destination to a new listener at once, so the callback runs for the new destination; the
        // listener removes itself first so it fires only once.
        this.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
                controller.removeOnDestinationChangedListener(this)
                callback?.invoke()
            }
        })
    }
}
