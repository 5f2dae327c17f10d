/*
 * Binds a NavigationView to a NavController through NavigationUI.setupWithNavController, with no
 * logic of its own.
 */
@file:JvmName("c_2")

package androidx.navigation.y

import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.navigation.NavigationView

fun NavigationView.a(navController: NavController) {
    NavigationUI.setupWithNavController(this, navController)
}
